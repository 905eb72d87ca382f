/*
 * Gathers the record DAOs for steps, sport, two meal tables, blood sugar, sleep, medicine
 * reminders, smoking, drinking and blood pressure behind one object. buildBatchUpload reads
 * pending records of one member into a single BatchUploadBean. saveRecords then moves one member's
 * records of every kind from one status value to another. Each DAO is fetched once, in the
 * constructor, through its own getInstance, and is held for the life of the repository.
 */
package com.torriren.sugar.helper;

import android.content.Context;

import com.torriren.sugar.bean.batchupload.BatchUploadBean;
import com.torriren.sugar.model.database.BloodPressDao;
import com.torriren.sugar.model.database.BloodSugarDao;
import com.torriren.sugar.model.database.DrinkRecordDao;
import com.torriren.sugar.model.database.MedicineRemindDao;
import com.torriren.sugar.model.database.RecordEatDao;
import com.torriren.sugar.model.database.SleepRecordDao;
import com.torriren.sugar.model.database.SmokeRecordDao;
import com.torriren.sugar.model.database.SportRecordDao;
import com.torriren.sugar.model.database.StepDao;
import com.torriren.sugar.model.database.TestEatDao;

public class RecordRepository {

    private static RecordRepository instance;
    /**
     * The context passed to every DAO's getInstance. The shared instance keeps it for as long as
     * the instance lives.
     */
    private Context context;
    // 运动步数model
    private StepDao sportStepModel;
    // 运动model
    private SportRecordDao sportModel;
    // 饮食model
    private RecordEatDao weightModel;
    // 饮食model
    private TestEatDao mealModel;
    // 血糖mode
    private BloodSugarDao bloodSugarModel;
    // 睡眠model
    private SleepRecordDao sleepModel;
    // 服药提醒
    private MedicineRemindDao medicineModel;
    // 吸烟
    private SmokeRecordDao smokeModel;
    // 喝水
    private DrinkRecordDao drinkModel;
    // 血压
    private BloodPressDao bloodPressureModel;
    /**
     * Creates the shared repository on the first call. Later calls return that same object and
     * ignore their context argument.
     */
    public static RecordRepository getInstance(Context context) {
        if (instance == null) {
            instance = new RecordRepository(context);
        }
        return instance;
    }

    /**
     * The constructor is public, so callers can also build separate repositories beside the shared
     * one. Each of them still takes its DAOs from their getInstance calls.
     */
    public RecordRepository(Context context) {
        super();
        this.context = context;
        this.sportStepModel = StepDao.getInstance(this.context);
        this.sportModel = SportRecordDao.getInstance(this.context);
        this.weightModel = RecordEatDao.getInstance(this.context);
        this.mealModel = TestEatDao.getInstance(this.context);
        this.bloodSugarModel = BloodSugarDao.getInstance(this.context);
        this.sleepModel = SleepRecordDao.getInstance(this.context);
        this.medicineModel = MedicineRemindDao.getInstance(this.context);
        this.smokeModel = SmokeRecordDao.getInstance(this.context);
        this.drinkModel = DrinkRecordDao.getInstance(this.context);
        this.bloodPressureModel = BloodPressDao.getInstance(this.context);
    }


    /**
     * 构建批量数据
     */
    public BatchUploadBean buildBatchUpload(int memberid, int status) {
        // Only some reads filter by status: blood pressure, blood sugar, meals, sleep and drink
        // take memberid and status, while sport, steps, smoke and medicine take only memberid.
        // RecordEatDao is not read here, although saveRecords updates it.
        BatchUploadBean batchUploadBean = new BatchUploadBean();
        // 血压
        batchUploadBean.setBloodPressure(bloodPressureModel.getRecordsByStatus(memberid, status));
        // 血糖
        batchUploadBean.setBloodSugar(bloodSugarModel.getRecordsByStatus(memberid, status));
        // 饮食
        batchUploadBean.setNewMeals(mealModel.getBatchMeals(memberid, status));
        // 运动
        batchUploadBean.setSport(sportModel.getUnuploadedRecords(memberid));
        // 运动步数
        batchUploadBean.setSportStep(sportStepModel.getUnuploadedSteps(memberid));
        // 睡眠
        batchUploadBean.setSleep(sleepModel.getSleepRecordsByStatus(memberid, status));
        // 喝水
        batchUploadBean.setDrink(drinkModel.getBatchDrinks(memberid, status));
        // 吸烟
        batchUploadBean.setSmoke(smokeModel.getUnsyncedSmokes(memberid));
        // 服药提醒
        batchUploadBean.setMedicine(medicineModel.queryForUpload(memberid));
        // The bean is freshly created, so it is never null, even when every list in it is empty.
        return batchUploadBean;
    }




    /**
     * Moves the records of every kind, RecordEatDao included, of cid from oldStatus to newStatus.
     * The ten updates run one after another, and nothing here groups them. If one throws, the
     * tables before it are already updated.
     */
    public void saveRecords(int oldStatus, int newStatus, int cid) {
        // 饮食model
        weightModel.updateStatus(oldStatus, newStatus, cid);
        // 饮食model
        mealModel.updateStatus(oldStatus, newStatus, cid);
        // 血糖mode
        bloodSugarModel.updateStatus(oldStatus, newStatus, cid);
        // 睡眠model
        sleepModel.updateStatus(oldStatus, newStatus, cid);
        // 喝水
        drinkModel.updateStatus(oldStatus, newStatus, cid);
        // 吸烟
        smokeModel.updateStatus(oldStatus, newStatus, cid);
        // 血压
        bloodPressureModel.updateStatus(oldStatus, newStatus, cid);
        // 运动
        sportModel.updateStatus(oldStatus, newStatus, cid);
        // 运动步数
        sportStepModel.updateStatus(oldStatus, newStatus, cid);
        // 服药提醒
        medicineModel.updateStatus(oldStatus, newStatus, cid);
    }
}
