/*
 * Records the lifecycle of one pooled connection: one of five state codes, plus creation time,
 * last access time, and request and release counts. State is a single int, so each set* method
 * replaces the previous state and each is* test compares against one code. setState accepts any
 * int without checking that it is one of the five codes. A new object starts as NOT_CREATED, with
 * both timestamps equal to its construction time in milliseconds.
 */
package com.renmenix.framework.dao.pool;

import com.renmenix.framework.concurrent.SyncObject;

/**
 * <p>数据库连接状态类</p>
 */

public class ConnectionState extends SyncObject implements Cloneable{
        // 连接处于未创建状态
        public static final int NOT_CREATED = 1;
        // 连接处于自由状态，可以借出
        public static final int FREE = 2;
        // 连接处于被使用状态
        public static final int IN_USE = 3;
        // 连接处于已关闭状态，不可用
        public static final int CLOSED = 4;
        // 连接无响应
        public static final int NO_RESPONSE = 5;

        /**
         * Holds one of the five codes above; any other int passed to setState makes every is* test
         * return false.
         */
        private int State;
        private long CreatedTime;
        /**
         * Starts equal to CreatedTime; within this class only setLastAccessTime changes it
         * afterwards.
         */
        private long LastAccessTime;
        /**
         * These count how often this connection was handed out and given back; both start at 0 and
         * change only through the increase and set methods.
         */
        private long RequestedTimes = 0;
        private long ReleasedTimes = 0;

        /**
         * 设置当前连接为未创建的连接
         */
        public void setNotCreated(){
                State = NOT_CREATED;
        }
        public boolean isNotCreated()
        {
                if(State == NOT_CREATED)
                        return true;
                return false;
        }
        public void setFree(){
                State = FREE;
        }
        public boolean isFree()
        {
                if(State == FREE)
                        return true;
                return false;
        }
        public void setInUse(){
                State = IN_USE;
        }
        public boolean isInUse()
        {
                if(State == IN_USE)
                        return true;
                return false;
        }
        public void setClosed(){
                State = CLOSED;
        }
        public boolean isClosed()
        {
                if(State == CLOSED)
                        return true;
                return false;
        }
        public void setNoResponse(){
                State = NO_RESPONSE;
        }
        public boolean isNoResponse()
        {
                if(State == NO_RESPONSE)
                        return true;
                return false;
        }

        public void increaseReleasedTimes(){
                ReleasedTimes++;
        }
        public void setReleasedTimes(long ReleasedTimes){
                this.ReleasedTimes=ReleasedTimes;
        }
        public long getReleasedTimes(){
                return ReleasedTimes;
        }
        public void increaseRequestedTimes(){
                RequestedTimes++;
        }
        public void setRequestedTimes(long RequestedTimes){
                this.RequestedTimes=RequestedTimes;
        }
        public long getRequestedTimes(){
                return RequestedTimes;
        }
        public void setLastAccessTime(long LastAccessTime){
                this.LastAccessTime=LastAccessTime;
        }
        public long getLastAccessTime(){
                return LastAccessTime;
        }
        public void setCreatedTime(long CreatedTime){
                this.CreatedTime=CreatedTime;
        }
        public long getCreatedTime(){
                return CreatedTime;
        }
        public void setState(int State){
                this.State=State;
        }
        public int getState(){
                return State;
        }

        public ConnectionState() {
                State = NOT_CREATED;
                CreatedTime = System.currentTimeMillis();
                LastAccessTime = CreatedTime;
        }
        /**
         * Builds a fresh ConnectionState and copies all five fields into it, which overwrites the
         * constructor's timestamps with this object's. Because super.clone is not called, the
         * copy's superclass part is newly constructed rather than copied.
         */
        protected Object clone(){
                ConnectionState new_state = new ConnectionState();
                new_state.setReleasedTimes(ReleasedTimes);
                new_state.setRequestedTimes(RequestedTimes);
                new_state.setState(State);
                new_state.setCreatedTime(CreatedTime);
                new_state.setLastAccessTime(LastAccessTime);

                return new_state;
        }
        /**
         * Prints the state as its numeric code, e.g. {状态=3,释放次数=0,请求次数=1} for an IN_USE connection
         * handed out once; the two timestamps are left out.
         */
        public String toString() {
            return new StringBuffer("{状态=").append(State)
             .append(",释放次数=").append(ReleasedTimes)
                   .append(",请求次数=").append(RequestedTimes)
                   .append("}").toString();
        }

}
