/*
 * Loads the valid rows of TDSC_PUBLISH_CONFIG (validity = '1') as PublishConfigBo objects into one
 * static list, and reload replaces that list. Lookups filter the cached list through ListMapUtil
 * and pass it a getter name, so edits to the table stay unseen until reload.
 */
package com.lanrelio.tdsc.config;

import com.lanrelio.jdbc.BaseService;
import com.lanrelio.tdsc.config.bo.PublishConfigBo;
import com.lanrelio.util.ListMapUtil;

import java.util.List;

/**
 * 数据转换公布配置服务类,服务启动时一次性读取信息,后续更新需要手动reload.
 */
public class PublishConfigService extends BaseService {

	/**
	 * Shared by every instance, so each constructor call reloads the data for all callers.
	 */
	private static List configList;//数据转换及公布配置信息
	
	/**
	 * Eager creation queries the table when the class initializes, so the null check in getInstace
	 * normally never fires.
	 */
	private static PublishConfigService instance=new PublishConfigService();

	public static PublishConfigService getInstace(){
		if (instance == null) {
			instance = new PublishConfigService();
		}
		return instance;
	}

	public PublishConfigService() {
		//初始化转换及公布配置信息
		configList= this.getResultPojoList("select * from TDSC_PUBLISH_CONFIG t where t.validity = '1'","com.lanrelio.tdsc.config.bo.PublishConfigBo",-1);
	}

	/**
	 * 手动更新转换及公布配置信息
	 */
	public void reload(){
		//更新转换及公布配置信息
		configList= this.getResultPojoList("select * from TDSC_PUBLISH_CONFIG t where t.validity = '1'","com.lanrelio.tdsc.config.bo.PublishConfigBo",-1);
	}
	
	/**
	 * 获取指定的转换及公布配置信息
	 * @param publishId 配置编号
	 * @return PublishConfigBo 配置信息对象
	 */
	public PublishConfigBo getPublishConfig(String publishId){
		// The cast holds because getResultPojoList was given the PublishConfigBo class name.
		return (PublishConfigBo)ListMapUtil.getObjectFromListById(configList, "getPublishId", publishId);
	}
	
	/**
	 * 获取转换及公布配置信息列表
	 * @param timingPublishFlag 是否属于定时公布标志
	 * @return List 配置信息列表
	 */
	public List getPublishConfigList(String timingPublishFlag){
		// Matches on getTimingPublishId, so "1" selects timed entries and "0" untimed ones.
		return ListMapUtil.getSubListFromListById(configList, "getTimingPublishId", timingPublishFlag);
	}

}
