package com.renmenix.framework.view;

/**
 * Abstract subclass of AbstractView that declares no members of its own.
 */
public abstract class AbstractTreeView extends AbstractView
{
   
}
