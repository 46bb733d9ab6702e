/*
 * Integer command IDs for the IM servers, grouped into per-server ranges, each bounded by a BASE
 * and a MAX constant. The ranges run contiguously from 0x601E to 0x6206. Each BASE sits one above
 * the previous range's MAX, so an ID can be matched to its server by a range check.
 */
package com.zalvalor.common.global;

/*
消息中心命令ID定义
 */
public class CmdBase {
	/*IM服务器命令ID定义 */
	public final static int IM_SERVICE_CMD_BASE = 0x6000;
	/**
	 * Derived from the base, so the five generic commands take 0x6001 to 0x6005, below every
	 * per-server range.
	 */
	public final static int IM_SERVICE_CMD_CONFIRMMSG = IM_SERVICE_CMD_BASE + 1;
	public final static int IM_SERVICE_CMD_GETLOSTPACKAGE = IM_SERVICE_CMD_BASE + 2;
	public final static int IM_SERVICE_CMD_QUERYSTATUS = IM_SERVICE_CMD_BASE + 3;
	public final static int IM_SERVICE_CMD_MANAGEMENT_SERVICE = IM_SERVICE_CMD_BASE + 4;
	public final static int IM_SERVICE_CMD_MANAGEMENT_USER = IM_SERVICE_CMD_BASE + 5;

	/**
	 * These are small management codes kept apart from the command IDs; 0x01 to 0x03 overlap none
	 * of the 0x6000-based ranges.
	 */
	public final static int IM_MANAGEMENT_CODE_UPLOADLOG = 0X01;
	public final static int IM_MANAGEMENT_CODE_KICKUSER = 0X02;
	public final static int IM_MANAGEMENT_CODE_UPLOADFILE = 0X03;

	/*IM在线服务器命令ID定义 */
	public final static int IMONLINESRV_CMD_BASE = 0x60B5;
	public final static int IMONLINESRV_CMD_MAX = 0X60DD;

	/*IMID定义状态服务器命令ID定义 */
	public final static int IMSTATUSSRV_CMD_BASE = 0x601E;
	public final static int IMSTATUSSRV_CMD_MAX = 0X60B4;

	/*IMID定义数据服务器命令ID定义 */
	public final static int IMDBSRV_CMD_BASE = 0x60DE;
	public final static int IMDBSRV_CMD_MAX = 0X6142;

	/*IMID定义功能服务器命令ID定义 */
	public final static int IMFUNCTIONSRV_CMD_BASE  = 0x6143;
	public final static int IMFUNCTIONSRV_CMD_MAX = 0X6175;

	/*IMID定义负载均衡服务器命令ID定义 */
	public final static int IMLOADBALANCESRV_CMD_BASE = 0x6176;
	public final static int IMLOADBALANCESRV_CMD_MAX = 0X6194;


	public final static int IMONLINESRV_SLIVER_CMD_BASE = 0x61B4;
	public final static int IMONLINESRV_SLIVER_CMD_MAX = 0X61DC;

	public final static int IM_STATUSSRVS_CMD_BASE = 0X6195;
	public final static int IM_STATUSSRVS_CMD_MAX = 0X61B3;

	public final static int IMINTERFACE_CENTERSRV_CMD_BASE= 0X61DD;
	public final static int IMINTERFACE_CENTERSRV_CMD_MAX= 0X61F1;

	public final static int IMMSGCENTER_SRV_CMD_BASE= 0X61F2;
	public final static int IMMSGCENTER_SRV_CMD_MAX= 0X6206;
}
