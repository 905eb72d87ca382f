/*
 * Defines integer codes for a blood glucose meter's read progress, its connection states, network
 * types and message results. It also has one helper that writes a one-byte checksum into a buffer.
 * The small code groups overlap each other: 0 to 4 mean different things among progress, state and
 * network codes. A receiver therefore has to know which group a value came from. The codes from
 * 6160 upward are distinct from every one of those.
 */
package com.torriren.sugar.common;

public class SugarConstants {
    //血糖仪 读取状态码
    public final static int    DISCOVERY_PROGRESS_ING          = 0;    // 扫描中
    public final static int    DISCOVERY_PROGRESS_FINISH_OK    = 1;    // 扫描结束,扫描到
    public final static int    DISCOVERY_PROGRESS_FINISH_FAILED= 2;    // 扫描结束, 没扫描到
    public final static int    CONNECT_PROGRESS_ING            = 3;    // 连接中
    public final static int    CONNECT_PROGRESS_FINISH_OK      = 4;    // 连接完成
    public final static int    CONNECT_PROGRESS_FINISH_FAILED  = 5;    // 连接失败
    public final static int    RECV_PROGRESS_ING               = 6;    // 接收中
    public final static int    RECV_PROGRESS_FINISH_OK         = 7;    // 接收结束
    public final static int    WEB_UPLOAD_ING                  = 8;    // 上传中
    public final static int    CONNECT_PAIREDDEVICE_START      = 9;    //停止扫描 去连接
    public final static int    WAIT_MORE_DATA_MSG              = 10;   //  正在等待其余数据
    

    /**
     * 连接状态
     */
    public static final int    STATE_NONE         = 0x0000;	//未连接
    public static final int    STATE_CONNECTING   = 0x0002;	//连接中
    public static final int    STATE_CONNECTED    = 0x0003;	//已连接
    public final static int    STATE_CONNECT_FAIL = 0x0004;	//连接失败
    /**
     * 消息类型
     */
    public static final int    NETWORKTYPE_INVALID = 0x00;		// 无网络
    public static final int    NETWORKTYPE_WAP     = 0x01;		// 其他网络
    public static final int    NETWORKTYPE_2G      = 0x02;		// 2G,联通，移动，电信
    public static final int    NETWORKTYPE_3G      = 0x03;		// 3G,联通，移动，电信
    public static final int    NETWORKTYPE_WIFI    = 0x04;		// wifi, 速度快，省流量

    /**
     * These codes are all distinct from each other and far above the 0 to 10 range, so one handler
     * can tell them apart from the progress codes.
     */
    public static final int    WAIT_FOR_CONNECTTING = 6160;	// 等待连接
    public static final int    FAIL_TO_CONNECT     = 6161;		// 连接失败
    public static final int    CONNECTTED_TO_SERVER = 6162;	// 已连接

    public static final int NOT_SAME_BAND = 6163;

    public static final int READ_BUFFER_ERROR = 6164;

	public static final int DATA_STREAM_SUCCESS = 6165;

    public static final int DATA_STREAM_FAIL = 6166;
    public static final int XT_DATA_UPLOAD = 6167;     //上传信通数据
    public static final int XT_PLE_DROP = 6168;         //信通掉线
    public static final int SAVE_MY_MAC = 6169;         //保存mac地址
    public static final int WAIT_MORE_DATA = 6176;         //等待剩余的数据
    public static final int READ_FAIL = 6177;         //读取失败
    
    // 从下标2到倒数第二个字节求和，写入最后一个字节作为校验和
    public static byte[] getSum(byte [] Rbuffer)
    {
    	// The sum is kept in an int so it cannot overflow for any realistic buffer length. Only
    	// the low 8 bits survive the cast when it is stored.
    	int sum = 0;
    	// Bytes are signed, so a byte 0xF0 adds -16, not 240. Example: for {a, b, 1, 2, 3, x},
    	// indices 2 to 4 sum to 6, and (byte) 6 replaces x. A sum of 300 stores 44.
    	for(int i = 2;i < Rbuffer.length-1;i++)
    	{
    		sum += Rbuffer[i];
    	}
    	// The array passed in is changed in place and then returned. With length 1 or 2 the loop
    	// adds nothing and the last byte becomes 0. With length 0 this index is -1 and throws
    	// ArrayIndexOutOfBoundsException.
    	Rbuffer[Rbuffer.length-1] = (byte) sum;
    	return Rbuffer;
    }
}
