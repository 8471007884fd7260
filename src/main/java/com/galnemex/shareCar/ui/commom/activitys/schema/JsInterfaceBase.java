package com.galnemex.shareCar.ui.commom.activitys.schema;

public abstract class JsInterfaceBase 
{
	/**
	 * 登陆注册接口
	 */
	public abstract void login_register();
	
	/**
	 * 认证和账户信息接口
	 * @param authorType	认证类型
	 * @param authResult	
	 * 	1、信息编辑 
	 * 	2、乘客实名认证 
	 * 	3、车主需要先添加常用路线 
	 * 	4、车主主动进入实名认证还未提交过，提交文件界面  
	 * 	5、车主主动进入实名认证已经提交过认证文件，提交审核完成正在审核中界面 
	 *	6、旧版本车主认证 
	 */
	public abstract void author_user(int authorType, int authResult);
	
	/**
	 * 跳转到乘客订单详情
	 * @param orderNo	订单编号
	 */
	public abstract void order_details_passager(String orderNo);
	
	/**
	 * 跳转到车主订单详情
	 * @param orderNo	订单编号
	 */
	public abstract void order_details_driver(String orderNo);
	
	/**
	 * 跳转到车主路线详情
	 * @param orderNo	订单编号
	 */
	public abstract void route_details(String orderNo);
	
	/**
	 * 列表信息
	 */
	public abstract void carneeds_list_main();
	
	/**
	 * 请求返回结果
	 */
	public abstract void result_response(boolean result);
	
}
