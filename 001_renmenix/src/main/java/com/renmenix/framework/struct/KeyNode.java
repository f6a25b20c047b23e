package com.renmenix.framework.struct;

/**
 * A simple class represents a basic node which contains the key and value(object)
 * between the other node(s).
 * 
 * @see Node, SinglyDecorator, DoublyDecorator
 */
 
public class KeyNode extends Node
{
	/** The key. */
	
	protected Object key;
	
	/** Sets new key to this node. */

	public void setKey(Object key)
	{ this.key = key; }
	
	/** Returns the key. */
	
	public Object getKey()
	{ return this.key; }
	
	/** Constructor with object and key. */

	public KeyNode(Object key, Object value)
	{
		// Sets the value through Node; only the key is stored here.
		super(value);
		this.key = key;
	}

	/** Constructor with key. */

	public KeyNode(Object key)
	{ this(key, null);	}
}
