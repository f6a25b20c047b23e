/*
 * Keeps four running counters for a connection pool: requests served, connections created,
 * connections available and connections lent out. Callers can read each counter, overwrite it or
 * step it by one. None of these methods lock or check bounds, so keeping the counts consistent
 * with each other is left to the caller.
 */
package com.renmenix.framework.dao.pool;

import com.renmenix.framework.concurrent.SyncObject;

public class ConnectionPoolState extends SyncObject{
        public long getRequestedCount() 
        {
                return m_nRequestCount;
        }
        public void setRequestedCount(long count){
                m_nRequestCount = count;
        }
        /**
         * Wraps instead of overflowing: at Long.MAX_VALUE the count is reset to 0 and then
         * incremented, so the next value is 1, not Long.MIN_VALUE.
         */
        public void increaseRequestedCount(){
                if( m_nRequestCount == Long.MAX_VALUE )
                        m_nRequestCount = 0;
                m_nRequestCount++;
        }
        public int getCreatedCount() 
        {
                return m_nCreatedCount;
        }
        public void setCreatedCount(int count){
                m_nCreatedCount = count;
        }
        public void increaseCreatedCount(){
                m_nCreatedCount++;
        }
        public int getAvailableCount() 
        {
                return m_nAvailableCount;
        }
        public void setAvailableCount(int count){
                m_nAvailableCount = count;
        }
        public void increaseAvailableCount(){
                m_nAvailableCount++;
        }
        public void decreaseAvailableCount(){
                m_nAvailableCount--;
        }
        public int getInuseCount() 
        {
                return m_nInuseCount;
        }
        public void setInuseCount(int count){
                m_nInuseCount = count;
        }
        public void increaseInuseCount(){
                m_nInuseCount++;
        }
        public void decreaseInuseCount(){
                m_nInuseCount--;
        }
        //请求的计数
        protected long m_nRequestCount = 0;
        //创建的连接的计数
        protected int m_nCreatedCount = 0;
        //可用的连接的计数
        private int m_nAvailableCount = 0;
        //处于使用状态中的连接的计数
        protected int m_nInuseCount = 0;
}
