/*
 * List of value objects that remembers their class and whether it has been loaded; only the
 * class-taking constructor can be used, because the others are private and throw.
 */
package com.renmenix.framework.vo;

import com.renmenix.framework.NKException;

import java.util.ArrayList;
import java.util.Collection;

public class VOList extends ArrayList {
    protected Class   clazz;
    protected boolean loaded;

    public Class getVOClass() {return clazz;}
    public void setLoaded(boolean loaded) { this.loaded = loaded;}
    public boolean getLoaded() { return this.loaded; }

    public VOList(Class voClass) {
        clazz= voClass;
        loaded=false;
    }
    private VOList() {
        throw new NKException("DO NOT Support this constructor.");
    }
    private VOList(Collection c) {
        throw new NKException("DO NOT Support this constructor.");
    }
    private VOList(int initialCapacity) {
        throw new NKException("DO NOT Support this constructor.");
    }
    /**
     * Emptying the list also resets the loaded flag to false.
     */
    public void clear() {
        loaded = false;
        super.clear();
    }

}
