/*
 * Shows scanned Bluetooth devices as rows with name, address and a status button whose label
 * follows the device's connection state. Callers fill the list returned by getDevices and then
 * refresh. Only rows in the disconnected state get a click handler, which passes the Bluetooth
 * device to the listener given at construction through DeviceConnectClickListener.
 */
package com.torriren.sugar.adapter.machine;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.torriren.sugar.R;
import com.torriren.sugar.bean.machine.YiChengDevice;

import java.util.ArrayList;
import java.util.List;

public class YiChengDeviceAdapter extends BaseAdapter{
    private List<YiChengDevice> devices=new ArrayList<>();

    /**
     * Returns the live list, so adding to it changes what the adapter shows after the next
     * refresh.
     */
    public List<YiChengDevice> getDevices() {
        return devices;
    }

    private Context context;
    /**
     * Package-visible so DeviceConnectClickListener can read it when a click happens; when it is
     * null, clicks do nothing.
     */
    OnDeviceSelectedListener listener;
    public YiChengDeviceAdapter(Context context,OnDeviceSelectedListener listener){
        this.context=context;
        this.listener=listener;
    }


    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceHolder deviceHolder;
        if(convertView==null){
            convertView=View.inflate(context,R.layout.adapter_machine_yicheng_device_list_layout,null);
            deviceHolder=new DeviceHolder(convertView);
            convertView.setTag(deviceHolder);
        }else{
            deviceHolder= (DeviceHolder) convertView.getTag();
        }

        YiChengDevice device=devices.get(position);
        // Only the first row shows its top divider.
        if(position==0){
            deviceHolder.topLine.setVisibility(View.VISIBLE);
        }else{
            deviceHolder.topLine.setVisibility(View.GONE);
        }
        deviceHolder.nameView.setText(device.getBluetoothDevice().getName());
        deviceHolder.addressView.setText(device.getBluetoothDevice().getAddress());
        // The button's enabled state follows the device, whatever its status.
        deviceHolder.statusButton.setEnabled(device.isEnable());
        // Clears any handler left on a recycled button, so a connected or connecting row never
        // keeps the connect action of the row it came from.
        deviceHolder.statusButton.setOnClickListener(null);
        // Status 0, 1 and 2 mean disconnected, connected and connecting. Any other value leaves
        // the label as the recycled view had it, with no handler.
        switch (device.getStatus()){
            case 0:
                //disconnected
                deviceHolder.statusButton.setText(R.string.yicheng_status_connect);
                // Each bind creates a new handler tied to this row's device.
                deviceHolder.statusButton.setOnClickListener(new DeviceConnectClickListener(this,device));
                break;
            case 1:
                //connected
                deviceHolder.statusButton.setText(R.string.yicheng_status_connected);
                break;
            case 2:
                //connecting
                deviceHolder.statusButton.setText(R.string.yicheng_status_connectting);
                break;
        }
        return convertView;
    }


    class DeviceHolder{
        TextView nameView,addressView;
        Button statusButton;
        View topLine;
        DeviceHolder(View convertView){
            topLine = convertView.findViewById(R.id.v_top_line);
            nameView= (TextView) convertView.findViewById(R.id.tv_name);
            addressView= (TextView) convertView.findViewById(R.id.tv_address);
            statusButton= (Button) convertView.findViewById(R.id.btn_status);
        }
    }

    public interface OnDeviceSelectedListener{
        void onDeviceSelected(BluetoothDevice device);
    }
}
