/*
 * Checks asynchronously whether the first device connected through the Bluetooth headset profile
 * has a name beginning with "ICNL", and reports the outcome through CheckTaiYuYiResultListener.
 * Calling the setter starts the check: it requests the HEADSET profile proxy, inspects the
 * connected devices when the proxy arrives, then closes the proxy.
 */
package com.vallavio.babybook.record.fetal;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

import com.vallavio.babybook.BabyBookApplication;

import java.util.List;

public class TaiYuYiNameCheck {
	
	// 已连接的蓝牙耳机设备名以"ICNL"开头即视为蓝牙胎语仪
	public void setCheckTaiYuYiResultListener(final CheckTaiYuYiResultListener listener) {
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// The answer arrives later in onServiceConnected, not before this method returns.
		mBluetoothAdapter.getProfileProxy(BabyBookApplication.mContext, new BluetoothProfile.ServiceListener(){

			@Override
			public void onServiceDisconnected(int profile) {
			}

			@Override
			public void onServiceConnected(int profile, BluetoothProfile proxy) {
				if(profile == BluetoothHeadset.HEADSET){
					BluetoothHeadset btheadSet = (BluetoothHeadset)proxy;
					// 获取连接的蓝牙设备
					List<BluetoothDevice> devices = btheadSet.getConnectedDevices();
					// With no connected devices neither callback fires, so callers hear nothing.
					if (devices.size() > 0) {
						BluetoothDevice device = devices.get(0);
						// A null name becomes an empty string, so it falls through to
						// onTaiYuYiFault.
						String name = (device.getName() == null ? "" : device.getName());
						if(name.startsWith("ICNL")) {
							if(listener != null) {
								listener.onTaiYuYiRight(device);
							}
						} else {
							if(listener != null) {
								listener.onTaiYuYiFault();
							}
						}
					}
					// The proxy is closed in every HEADSET case, whether or not a callback ran.
					BluetoothAdapter.getDefaultAdapter().closeProfileProxy(BluetoothProfile.HEADSET, proxy);
				}
			}}, BluetoothProfile.HEADSET);
	}
	
	/**
	 * onTaiYuYiRight receives the matching device; onTaiYuYiFault receives nothing.
	 */
	public interface CheckTaiYuYiResultListener {
		void onTaiYuYiRight(BluetoothDevice bluetoothDevice);
		void onTaiYuYiFault();
	}
}
