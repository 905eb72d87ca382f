package com.torriren.sugar.bean.machine;

/**
 * 上传的怡成血糖读数
 */
public class YcUploadBloodSugarBean {

}
