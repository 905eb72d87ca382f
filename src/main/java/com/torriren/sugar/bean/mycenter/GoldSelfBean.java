package com.torriren.sugar.bean.mycenter;

import java.io.Serializable;

/**
 * 控糖金档案中的本人信息
 */
public class GoldSelfBean implements Serializable {


}
