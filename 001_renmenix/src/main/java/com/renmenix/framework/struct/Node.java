/*
 * Holds a value together with links to its parent, siblings, first and last child, the tree root
 * and a child count, forming one element of the tree kept by Tree. The setters only store
 * references; Tree.add, insert, append and remove set them in matching pairs, so changing links
 * directly can leave siblings and counts out of step. offspring and level walk these links to
 * count descendants and depth, and print uses level for indentation.
 */
package com.renmenix.framework.struct;

import com.renmenix.framework.NKObject;

public class Node extends NKObject
{
    
    /**
     * Starts detached: every link null and the child count zero.
     */
    public Node(Object value)
    {
        setValue(value);
        setRoot(null);
        setParent(null);
        setPrevious(null);
        setNext(null);
        setFirstChild(null);
        setLastChild(null);
        setChildren(0);
    }
    
    public Node()
    {
        this(null);
    }
    
    public void setValue(Object value)
    {
        this.value = value;
    }
    
    public Object getValue()
    {
        return value;
    }
    
    public Node getRoot()
    {
        return m_nodRoot;
    }
    
    public void setRoot(Node root)
    {
        m_nodRoot = root;
    }
    
    public Node getParent()
    {
        return m_nodParent;
    }
    
    public void setParent(Node parent)
    {
        m_nodParent = parent;
    }
    
    public Node getPrevious()
    {
        return m_nodPrevious;
    }
    
    public void setPrevious(Node previous)
    {
        m_nodPrevious = previous;
    }
    
    public Node getNext()
    {
        return m_nodNext;
    }
    
    public void setNext(Node next)
    {
        m_nodNext = next;
    }
    
    public Node getFirstChild()
    {
        return m_nodFirstChild;
    }
    
    public void setFirstChild(Node child)
    {
        m_nodFirstChild = child;
    }
    
    public Node getLastChild()
    {
        return m_nodLastChild;
    }
    
    public void setLastChild(Node child)
    {
        m_nodLastChild = child;
    }
    
    public int getChildren()
    {
        return m_nChildren;
    }
    
    public void setChildren(int children)
    {
        m_nChildren = children;
    }
    
    /**
     * Returns the same stored count as getChildren, which covers only direct children and is kept
     * up to date by Tree.
     */
    public int children()
    {
    	return m_nChildren;
    }
    
    /**
     * Counts all descendants: the direct children plus, recursively, each child's own total. For a
     * node with two children where one child has three children of its own, this gives 2 + 3 = 5;
     * the node itself is not counted.
     */
    public int offspring()
    {
        int n = m_nChildren;
        for (Node child = m_nodFirstChild; child != null; child = child.getNext())
        {
            n += child.offspring();
        }
        return n;
    }
    
    /**
     * Counts parent links up to a node with no parent, so a root is level 0 and its child level 1.
     */
    public int level()
    {
        int l = 0;
        Node n = getParent();
        while (n != null)
        {
            n = n.getParent();
            l++;
        }
        return l;
    }
    
    public void printRelationship()
    {
        System.out.println(new StringBuffer().append("I am ").append(this).toString());
        System.out.println(new StringBuffer().append("\tRoot     =").append(getRoot()).toString());
        System.out.println(new StringBuffer().append("\tParent   =").append(getParent()).toString());
        System.out.println(new StringBuffer().append("\tPrevious =").append(getPrevious()).toString());
        System.out.println(new StringBuffer().append("\tNext     =").append(getNext()).toString());
        System.out.println(new StringBuffer().append("\tFirstChild =").append(getFirstChild()).toString());
        System.out.println(new StringBuffer().append("\tLastChild =").append(getLastChild()).toString());
        System.out.println(new StringBuffer().append("\tChildren =").append(getChildren()).toString());
    }
    
    /**
     * Indents two spaces per level before the value, so a grandchild of the root prints with four
     * leading spaces.
     */
    public void print()
    {
        String s = "";
        for (int l = level(); l > 0; l--)
            s = new StringBuffer().append(s).append("  ").toString();
        s = new StringBuffer().append(s).append(value).toString();
        System.out.println(s);
    }
    
    public String toString()
    {
    	return value.toString();
    }
    
    protected Object value;
    private Node m_nodRoot;
    private Node m_nodParent;
    private Node m_nodPrevious;
    private Node m_nodNext;
    private Node m_nodFirstChild;
    private Node m_nodLastChild;
    private int m_nChildren;
}
