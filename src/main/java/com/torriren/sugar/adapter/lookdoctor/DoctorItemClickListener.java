/*
 * Click handler for a doctor row; when the row is tapped it hands its stored doctor record to the
 * adapter's listener as the selected doctor.
 */
package com.torriren.sugar.adapter.lookdoctor;

import android.view.View;

import com.torriren.sugar.bean.lookdoctor.DDoctorListBean;

class DoctorItemClickListener implements View.OnClickListener {

    final DDoctorListBean doctor;

    final SearchResultAdapter adapter;

    DoctorItemClickListener(SearchResultAdapter adapter, DDoctorListBean doctor) {
        this.adapter = adapter;
        this.doctor = doctor;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onDoctorSelected(doctor);
    }
}
