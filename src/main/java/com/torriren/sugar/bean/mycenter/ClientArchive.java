package com.torriren.sugar.bean.mycenter;

import java.io.Serializable;

/**
 * 控糖金档案中的本人档案
 */
public class ClientArchive implements Serializable {


}
