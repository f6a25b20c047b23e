/*
 * Keeps a single-rooted tree of Node objects and a count of its nodes. Children of a node form a
 * doubly linked sibling chain reached through the parent's first and last child links, alongside a
 * child count; add, insert and append splice one node into that chain and increment the size by
 * one, and remove unlinks a node with its whole subtree and subtracts its size. The mutators are
 * protected, so callers such as MappedTree wrap them with their own lookup.
 */
package com.renmenix.framework.struct;

import com.renmenix.framework.NKException;
import com.renmenix.framework.NKObject;

public class Tree extends NKObject
{
    public Node getRoot()
    {
        return m_root;
    }

    public int size()
    {
        return m_size;
    }

    protected Node add(Node root)
    {
        return add(null, root);
    }

    /**
     * A null parent makes the node the root, allowed only while there is none, and clears all its
     * links. Otherwise the node becomes the parent's last child: the first child too when the
     * parent had none, else linked after the previous last one. Each call adds one to the size.
     */
    protected Node add(Node parent,Node node)
    {
    	if (node == null)
            throw new NKException("Node is null.");
        if (parent == null)
        {
            if (m_root != null)
                throw new NKException("Root node has existed.");
            node.setRoot(null);
            node.setParent(null);
            node.setFirstChild(null);
            node.setLastChild(null);
            node.setNext(null);
            node.setPrevious(null);
            m_root = node;
        }
        else
        {
            node.setRoot(m_root);
            node.setParent(parent);
            Node last = parent.getLastChild();
            if (last == null)
            {
                node.setPrevious(null);
                node.setNext(null);
                parent.setFirstChild(node);
                parent.setLastChild(node);
                parent.setChildren(1);
            }
            else
            {
                node.setNext(null);
                node.setPrevious(last);
                last.setNext(node);
                parent.setLastChild(node);
                parent.setChildren(parent.getChildren() + 1);
            }
        }
        m_size++;
        return node;
    }

    /**
     * Places the node directly before an existing sibling and gives it that sibling's root and
     * parent. When the new node has no previous sibling it takes over as the parent's first child;
     * the last child is unaffected since before still follows it.
     */
    protected Node insert(Node before, Node node)
    {
        if (node == null)
            throw new NKException("Node is null.");
        if (before == null)
            throw new NKException("No node to be inserted before.");
        node.setRoot(before.getRoot());
        node.setParent(before.getParent());
        node.setPrevious(before.getPrevious());
        if (before.getPrevious() != null)
            before.getPrevious().setNext(node);
        node.setNext(before);
        before.setPrevious(node);
        Node parent = before.getParent();
        if (parent != null)
        {
            parent.setChildren(parent.getChildren() + 1);
            if (node.getPrevious() == null)
                parent.setFirstChild(node);
        }
        m_size++;
        return node;
    }

    /**
     * Mirror of insert on the other side: the node follows after, and becomes the parent's last
     * child when nothing follows it.
     */
    protected Node append(Node after, Node node)
    {
        if (node == null)
            throw new NKException("Node is null.");
        if (after == null)
            throw new NKException("No node to be appended after.");
        node.setRoot(after.getRoot());
        node.setParent(after.getParent());
        node.setNext(after.getNext());
        if (after.getNext() != null)
            after.getNext().setPrevious(node);
        node.setPrevious(after);
        after.setNext(node);
        Node parent = after.getParent();
        if (parent != null)
        {
            parent.setChildren(parent.getChildren() + 1);
            if (node.getNext() == null)
                parent.setLastChild(node);
        }
        m_size++;
        return node;
    }
    
    protected Node remove(Node node)
    {
        if (node == null)
            return null;
        // Removing the root drops the whole tree, so the size goes straight to zero.
        if (node == m_root)
        {
            m_root = null;
            m_size = 0;
            return node;
        }
        Node parent = node.getParent();
        
        Node previous = node.getPrevious();
        if (previous != null)
        {
            previous.setNext(node.getNext());
        }
        else
        {
            // With no previous sibling the node was the first child, so the parent's first child
            // moves to the next one; the last-child branch below works the same way from the other
            // end.
            parent.setFirstChild(node.getNext());
        }
        
        Node next = node.getNext();
        if (next != null)
        {
            next.setPrevious(node.getPrevious());
        }
        else
        {
            parent.setLastChild(node.getPrevious());
        }
        parent.setChildren(parent.getChildren() - 1);
        
        // Only the upward links are cleared; the node's own children stay attached, so the
        // returned node still carries its subtree.
        node.setRoot(null);
        node.setParent(null);
        // Subtracts the node and all its descendants: removing a node with three descendants drops
        // the size by four.
        m_size -= (node.offspring() + 1);
        return node;
    }

    protected Node m_root;
    protected int m_size;
}
