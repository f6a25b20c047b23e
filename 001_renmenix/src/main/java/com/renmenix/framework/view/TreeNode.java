package com.renmenix.framework.view;

import com.renmenix.framework.NKObject;

/**
 * 树形控件节点，封装了节点的基本属性。
*/
public class TreeNode extends NKObject
{
	/* 是否展开 */
	protected boolean Expended;
	/* 描述节点的图标，可选 */
	protected String Image;
	/* 节点标签，必选。 */
	protected String Text;
	/* 节点的标识符，可选 */
	protected String ID;
	/* 是否有兄弟节点 */
	protected boolean HasSibling;
	/* 是否已经载入 */
	protected boolean Loaded;
	/* 被选择时显示的图标 */
	protected String SelectedImage;
	/* 状态图标 */
	protected String StateImage;
	/* 节点被选中时触发的脚本，可选 */
	protected String OnNodeClick;
	/* 节点Checkbox被选中时触发的脚本，可选 */
	protected String OnNodeCheck;
	/*
	 * 如果选中后需要跳转到某个网页则使用，否则不填。。
	 */
	protected String URL;
	/* 所指向的窗口名，用于进行跳转，可以是_blank等关键字。 */
	protected String Target;

	/** 
	 * 取节点是否展开
     * @return 节点是否展开
	 */
	public boolean isExpended() {		return Expended;	}
	
	/** 
	 * 调整节点展开标志
     * @param Expended 是否展开
	 */
	public void setExpended(boolean Expended) {		this.Expended = Expended;	}
	
	/** 
	 * 取跳转窗口名称
     * @return 跳转窗口名称
	 */
	public String getTarget() {		return Target;	}
	
	/** 
	 * 设置跳转窗口名称
     * @param Target 跳转窗口名称
	 */
	public void setTarget(String Target) {		this.Target = Target;	}
	
	/** 
	 * 取URL
     * @return URL
	 */
	public String getURL() {		return URL;	}
	
	/** 
	 * 设置URL
     * @param URL URL
	 */
	public void setURL(String URL) { 	this.URL = URL;	}
	
	/** 
	 * 取节点图标地址
     * @return 图标地址
	 */
	public String getImage() {		return Image;	}
	
	/** 
	 * 设置节点图标地址
     * @param Image 图标地址
	 */
	public void setImage(String Image) {		this.Image = Image;	}
	
	/** 
	 * 获取节点文字
     * @return 节点文字
	 */
	public String getText() {		return Text;	}
	
	/** 
	 * 设置节点文字
     * @param Text 节点文字
	 */
	public void setText(String Text) {		this.Text = Text;	}
	
	/** 
	 * 获取节点标识符
     * @return 节点标识符
	 */
	public String getID() {		return ID;	}
	
	/** 
	 * 设置节点标识符
     * @param ID 节点标识符
	 */
	public void setID(String ID) {		this.ID = ID;	}
	
	/** 
	 * 测试该同级节点后是否还有同级节点
     * @return 是否还有同级节点
	 */
	public boolean hasSibling() {		return HasSibling;	}
	
	/** 
	 * 设置是否有同级节点
     * @param hasSibling 是否有同级节点
	 */
	protected void setSibling(boolean hasSibling) {		HasSibling = hasSibling;	}
	
	/** 
	 * 测试子节点是否已经载入
     * @return 子节点是否已经载入
	 */
	public boolean isLoaded() {		return Loaded;	}
	
	/** 
	 * 设置子节点的载入标志
     * @param loaded 子节点的载入标志
	 */
	public void setLoaded(boolean loaded) {		Loaded = loaded;	}
	
	/** 
	 * 获取节点的checkbox选中状态改变时触发的脚本
     * @return 节点的checkbox选中状态改变时触发的脚本
	 */
	public String getOnNodeCheck() {	return OnNodeCheck;	}
	
	/** 
	 * 设置节点的checkbox选中状态改变时触发的脚本
     * @param onNodeCheck 节点的checkbox选中状态改变时触发的脚本
	 */
	public void setOnNodeCheck(String onNodeCheck) {	OnNodeCheck = onNodeCheck;	}
	
	/** 
	 * 获取节点的被点击时触发的脚本
     * @return 节点的被点击时触发的脚本
	 */
	public String getOnNodeClick() {	return OnNodeClick;	}
	
	/** 
	 * 设置节点的被点击时触发的脚本
     * @param onNodeClick 节点的被点击时触发的脚本
	 */
	public void setOnNodeClick(String onNodeClick) {OnNodeClick = onNodeClick;	}
	
	/** 
	 * 获取节点的被选中时的图标
     * @return 节点的被选中时的图标
	 */
	public String getSelectedImage() {	return SelectedImage;}
	
	/** 
	 * 设置节点的被选中时的图标
     * @param selectedImage 节点的被选中时的图标
	 */
	public void setSelectedImage(String selectedImage) {	SelectedImage = selectedImage;}

	/** 
	 * 获取节点的状态图标
     * @return 节点的状态图标
	 */
	public String getStateImage() {		return StateImage;}
	
	/** 
	 * 设置节点的状态图标
     * @param stateImage 节点的状态图标
	 */
	protected void setStateImage(String stateImage) {		StateImage = stateImage;}
	
	/**
	 * Only subclasses and classes in this package can create nodes. Nothing is set here: Expended,
	 * HasSibling and Loaded start false, and every string starts null, including Text, which the
	 * field comment calls required. HasSibling and StateImage can only be changed through their
	 * protected setters, so code outside the package and subclasses cannot set them. The URL,
	 * Target and script fields stay null unless set, and every getter returns null for an unset
	 * field.
	 */
	protected TreeNode()
	{
	}
}
