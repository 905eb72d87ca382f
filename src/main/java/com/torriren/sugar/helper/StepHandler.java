/*
 * Turns each step message from StepDetector into an update of today's stored record for the
 * current user. handleMessage loads the record for the user id and CurrentTime.now(). A missing
 * record starts at 1 step and an existing one is incremented. The calorie figure is then
 * recomputed from the total and the bean is saved back. Any exception is printed, and that step is
 * not recorded.
 */
package com.torriren.sugar.helper;

import android.os.Handler;
import android.os.Message;

import com.torriren.sugar.bean.manager.StepBean;
import com.torriren.sugar.framework.util.CurrentTime;
import com.torriren.sugar.framework.util.Logger;

class StepHandler extends Handler
{
  final StepDetector detector;

  StepHandler(StepDetector detector)
  {
    super();
    this.detector = detector;
  }

  public void handleMessage(Message message)
  {
    int stepNum;
     StepBean bean;
    double calorie;
    double steps;
    try
    {
       StepBean savedBean = detector.stepManager.getStep(
         detector.userInfo.getUserId(), CurrentTime.now());
      Logger.error("用户id：：：：：" ,"" + detector.userInfo.getUserId());
        if (savedBean == null)
      {
        Logger.error("第一次计步器:::::::", "走第一步");
        detector.stepCount = 1;
        bean = new  StepBean();
        bean.setCid(detector.userInfo.getUserId());
        bean.setTime(CurrentTime.now());
        bean.setStepNum(detector.stepCount);
        stepNum = bean.getStepNum();
      }
      else
      {
        // The count comes from the stored total rather than the in-memory counter, so a record
        // saved earlier keeps growing from its stored value.
        detector.stepCount = savedBean.getStepNum();
        savedBean.setCid(detector.userInfo.getUserId());
        detector.stepCount += 1;
        savedBean.setStepNum(detector.stepCount);
        stepNum = savedBean.getStepNum();
        bean = savedBean;
      }
      steps = stepNum;
      // Calories scale linearly at 0.033 per step, so 1000 steps give 33.0.
      calorie = steps * 0.033D;
      bean.setCalorie(calorie);
      if (savedBean == null)
      {
        bean.setLastUploadStepNum(bean.getLastUploadStepNum());
      }
      else
      {
        Logger.error("计步器::::::", bean.getStepNum() + "  消耗卡路里" + bean.getCalorie());
      }
     detector.stepManager.saveStep(bean);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
