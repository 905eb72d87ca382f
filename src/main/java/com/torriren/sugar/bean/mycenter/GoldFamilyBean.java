package com.torriren.sugar.bean.mycenter;

import java.io.Serializable;

/**
 * 控糖金档案中的家人档案
 */
public class GoldFamilyBean implements Serializable {


}
