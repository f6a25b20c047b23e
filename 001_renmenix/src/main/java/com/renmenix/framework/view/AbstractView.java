/*
 * Base view type that extends NKObject and adds no members; both AbstractListView and
 * AbstractTreeView extend it.
 */
package com.renmenix.framework.view;

import com.renmenix.framework.NKObject;

public class AbstractView extends NKObject
{

   
}
