package org.brironor.db.lib.order;

/**
 * Kinds of database order; each constant's own comment names the action it requests.
 */
public enum DBOrderType {
	/**
	 * 插入数据
	 */
	DBOrderTypeInsertData,

	/**
	 * 更新数据
	 */
	DBOrderTypeUpdateData,

	/**
	 * 查询数据
	 */
	DBOrderTypeQueryData,

	/**
	 * 执行脚本
	 */
	DBOrderTypeExeSql,

	/**
	 * 删除数据
	 */
	DBOrderTypeDeleteData,

	/**
	 * 执行空函数
	 */
	DBOrderTypeExeVoidCall,
	
	/**
	 * 重置发送状态
	 */
	BOrderTypeResetSendState
}
