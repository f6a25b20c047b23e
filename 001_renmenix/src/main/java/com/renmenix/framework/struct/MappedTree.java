/*
 * Builds a tree of KeyNode objects that can be found by key: a HashMap from each key to its node
 * sits beside the links kept by Tree. Each method that adds or removes a node also updates the
 * map, so get is a single map lookup.
 */
package com.renmenix.framework.struct;

import java.util.HashMap;

public class MappedTree extends Tree
{
    
    public MappedTree()
    {
        m_map = new HashMap();
    }

    public KeyNode add(Object key,Object value)
    {
    	return add(null,key,value);
    }
    
    /**
     * An existing key returns its node untouched, without moving it or replacing its value.
     * Otherwise a parentKey with no node gives a null parent, so Tree.add makes the new node the
     * root and throws if a root already exists.
     */
    public KeyNode add(Object parentKey,Object key,Object value)
    {
        KeyNode node = (KeyNode)m_map.get(key);
        if (node == null)
        {
            node = new KeyNode(key,value);
            m_map.put(key,node);
            KeyNode parent = (KeyNode)m_map.get(parentKey);
            super.add(parent,node);
        }
        return node;
    }
    
    public KeyNode insert(Object beforeKey,Object key,Object value)
    {
        KeyNode node = (KeyNode)m_map.get(key);
        if (node == null)
        {
            node = new KeyNode(key,value);
            m_map.put(key,node);
            KeyNode before = (KeyNode)m_map.get(beforeKey);
            super.insert(before,node);
        }
        return node;
    }
    
    public KeyNode append(Object afterKey,Object key,Object value)
    {
        KeyNode node = (KeyNode)m_map.get(key);
        if (node == null)
        {
            node = new KeyNode(key,value);
            m_map.put(key,node);
            KeyNode after = (KeyNode)m_map.get(afterKey);
            super.append(after,node);
        }
        return node;
    }
    
    /**
     * Recurses through the first-child and next-sibling links so the keys of the whole subtree
     * leave the map, not just the removed node's key.
     */
    private void removeFromMap(KeyNode node)
    {
        m_map.remove(node.getKey());
        for (KeyNode child = (KeyNode)node.getFirstChild();child != null;child = (KeyNode)child.getNext())
        {
            removeFromMap(child);
        }
    }
    
    public KeyNode remove(Object key)
    {
        KeyNode node = (KeyNode)m_map.get(key);
        if (node != null)
        {
            removeFromMap(node);
        }
        // An unknown key leaves node null, for which Tree.remove does nothing and returns null.
        super.remove(node);
        return node;
    }
    
    public KeyNode get(Object key)
    {
        return (KeyNode)m_map.get(key);
    }
    
    protected HashMap m_map;
}
