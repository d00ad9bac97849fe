/*
 * Answers two Bluetooth questions: whether a paired device's name contains a given text, and
 * whether the headset profile is connected. Both methods lazily fetch the default adapter into one
 * shared static field. Both return false when there is no adapter or it is turned off.
 */
package com.vallavio.babybook.record.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import java.util.Set;

/**
 * 类说明 蓝牙工具类
 */
public class BluetoothUtils {

    /**
     * 避免Util类被实例化
     */
    private BluetoothUtils() {
        throw new UnsupportedOperationException("BluetoothUtils cannot be instantiated");
    }

    /**
     * Cached on first use. It stays null on hardware without Bluetooth, so each call retries
     * getDefaultAdapter.
     */
    private static BluetoothAdapter mBluetoothAdapter;

    /**
     * 检查两个蓝牙是否配对
     * 
     * @param blName
     *            与手机配对的蓝牙的名称
     * @return 配对结果
     */
    public static boolean checkBonded(String blName) {
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled() || blName == null) {
            return false;
        }
        Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
        for (BluetoothDevice device : devices) {
            // Matching is by substring, so "ABC" matches a paired device named "ABC-01"; devices
            // whose name is null are skipped.
            if (device.getName() != null && device.getName().contains(blName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检测是否连接蓝牙耳机
     * 
     * @return 已连接：true,未连接：false
     */
    public static boolean checkHeadsetLinked() {
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        // 蓝牙适配器不为空且在开启时检测是否连接
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            // 蓝牙适配器已初始化，且开启
            int a2dp = mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
            // 可以通过BluetoothProfile类的getProfileConnectionState方法的返回值参数来确定与蓝牙设备的连接状态
            if (a2dp == BluetoothProfile.STATE_CONNECTED) {
                // 连接上
                return true;
            }
        }
        return false;
    }

}
