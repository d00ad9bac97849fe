/*
 * Runs a screen that finds a nearby Bluetooth LE scale by its advertised name, connects to it and
 * writes two fixed byte commands to it, reporting each step through three text views and one
 * button. The button leads to startFind, which checks permissions, location service and adapter
 * state before starting an LE scan; the scan callback picks per-prefix service, read and write
 * UUIDs, stops scanning and connects. The GATT callback then discovers services, enables
 * notifications on the read characteristic, and on the first notification calls writeDataToDevice.
 * The connecting and weighting flags are shared by the scan, GATT and main-thread code, and hold
 * each connection to one attempt and one write sequence until a disconnect or a failed write
 * clears them.
 */
package com.vallavio.babybook.personal.myequipment.weightscaleactivate;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class SimpleWeightActiveActivity extends BaseActivity implements View.OnClickListener {
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt bluetoothGatt;
    private BluetoothGattCharacteristic writeCharacter;
    private BluetoothGattService gattService;
    private BluetoothStateChangeReceiver mBluetoothStateChangeReceiver;
    TextView textView;
    /**
     * The defaults match the first accepted name prefix; the scan callback overwrites the service,
     * write and read UUIDs for each chosen device before connecting, and onServicesDiscovered and
     * writeDataToDevice read them afterwards.
     */
    String writeUuidStr = "0000FFB1-0000-1000-8000-00805F9B34FB";
    String serviceUuidStr="0000FFB0-0000-1000-8000-00805F9B34FB";
    /**
     * Created in init from onCreate, so runnables posted here run on the main thread; the GATT
     * callbacks use it both for view updates and for their 100 ms delays.
     */
    Handler handler;
    /**
     * Addresses listed here are skipped when a scan result is chosen and again just before the
     * activation write.
     */
    ArrayList<String> devices = new ArrayList<>();

    long keepDeviceTime = 0;

    @Override
    protected void setTopBanner(TopBannerView view) {
        view.setCentre(null, "安全秤", null);
        view.setLeft(null, "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Set when a scan result is chosen and cleared on disconnect or on a failed write; while set,
     * further scan results are ignored, so only one connection is attempted at a time.
     */
    AtomicBoolean connecting = new AtomicBoolean(false);

    /**
     * Set on the first notification of a connection so that only one write sequence starts;
     * cleared together with connecting.
     */
    AtomicBoolean weighting = new AtomicBoolean(false);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is added into the base screen's content container, so the activity-level
        // findViewById calls in setText reach its views.
        View inflate = View.inflate(this, R.layout.activity_weight_simple_active, null);
        ViewGroup viewById = findViewById(R.id.contentLL);
        viewById.addView(inflate);
        textView = inflate.findViewById(R.id.tv_conn_state);

        init();
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    /**
     * Returns true when either the GPS or the network provider is enabled; startFind shows a
     * failure and does not scan when this is false.
     */
    private boolean isLocServiceEnable() {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }

    /**
     * Fills the three text views and labels the single action button; the label also decides what
     * a tap does.
     */
    private void setText(String tv1, String tv2, String tv3, String button) {
        TextView tv1View = (TextView) findViewById(R.id.tv1);
        tv1View.setText(tv1);
        TextView tv2View = (TextView) findViewById(R.id.tv2);
        tv2View.setText(tv2);
        TextView tv3View = (TextView) findViewById(R.id.tv3);
        tv3View.setText(tv3);
        Button btn = (Button) findViewById(R.id.btn_weight_machine_save);
        btn.setText(button);
        // The listener reads the button's label at tap time, so a tap starts a new search only
        // when the label is the confirm or retry text; any other label makes the tap do nothing.
        btn.setOnClickListener(v -> {
            String text = btn.getText().toString();
            if (text.equals("确认") || text.equals("重新激活")) {
                setText("搜索设备中", "", "为了正常激活，请检查以下步骤：\n" +
                        "\n" +
                        "1.请确保手机蓝牙和定位服务打开\n" +
                        "2.请确保已授权APP蓝牙和定位权限\n" +
                        "3.点击激活按钮开始激活\n" +
                        "4.连接设备后请站上体重秤进行激活", "");
                startFind();
            }


        });
        // An empty label hides the button, as in the searching and connecting states, which pass
        // "" so the user cannot restart mid-attempt.
        btn.setVisibility(TextUtils.isEmpty(button) ? View.GONE : View.VISIBLE);
    }

    private void init() {
        handler = new Handler();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();//获取默认蓝牙适配器
        // Without an adapter or with Bluetooth off, only the prompt to turn Bluetooth on is shown
        // and the button stays hidden; otherwise the confirm button appears.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            setText("智能母婴安全秤免登录激活需要开启手机蓝牙，请确保手机蓝牙已开启。", "", "", "");
        } else {
            setText("请双脚上称站立，完成手机与安全称的配对。", "", "", "确认");
        }
        // This replaces the label-checking listener that setText just installed, so until setText
        // runs again any tap calls startFind.
        findViewById(R.id.btn_weight_machine_save).setOnClickListener(view -> startFind());
        mBluetoothStateChangeReceiver = new BluetoothStateChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered here and unregistered in onDestroy; it keeps the prompt in step with the
        // adapter being switched on or off while the screen is open.
        registerReceiver(mBluetoothStateChangeReceiver, filter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each check that fails shows the failure text with a retry label and returns, so a scan
     * starts only when permissions, location service and Bluetooth are all available.
     */
    private void startFind() {
        List<String> list = new ArrayList<>();
        // From Android 12 the scan and connect permissions are needed alongside both location
        // permissions; if any of the four is missing, all four are requested under request code
        // 1001.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            list.add(Manifest.permission.BLUETOOTH_SCAN);
            list.add(Manifest.permission.BLUETOOTH_CONNECT);
            list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            list.add(Manifest.permission.ACCESS_FINE_LOCATION);
            int hasBtScanPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN);
            int hasBtConnectPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT);
            int hasCoarseLocPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            int hasFineLocPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (!(hasBtScanPermission == PackageManager.PERMISSION_GRANTED && hasBtConnectPermission == PackageManager.PERMISSION_GRANTED
                    && hasCoarseLocPermission == PackageManager.PERMISSION_GRANTED
                    && hasFineLocPermission == PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(this, list.toArray(new String[0]), 1001);
                setText("激活失败", "", "请在系统设置开启APP蓝牙权限\n\n" +
                        "其它可能的原因是\n" +
                        "1、手机未开启蓝牙和定位权限\n" +
                        "2、未站立在秤上\n" +
                        "3、手机与安全秤距离太远", "重新激活");
                return;
            }
        } else {
            // Before Android 12 only the two location permissions are checked and requested.
            list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            list.add(Manifest.permission.ACCESS_FINE_LOCATION);
            int hasCoarseLocPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            int hasFineLocPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (!(hasCoarseLocPermission == PackageManager.PERMISSION_GRANTED && hasFineLocPermission == PackageManager.PERMISSION_GRANTED)) {
                ActivityCompat.requestPermissions(this, list.toArray(new String[0]), 1001);
                setText("激活失败", "", "请在系统设置开启APP蓝牙、定位权限\n\n" +
                        "其它可能的原因是\n" +
                        "1、手机未开启蓝牙和定位权限\n" +
                        "2、未站立在秤上\n" +
                        "3、手机与安全秤距离太远", "重新激活");
                return;
            }
        }
        boolean gpsStatusOne = isLocServiceEnable();
        if (!gpsStatusOne) {
            setText("激活失败", "", "请打开定位服务\n\n" +
                    "其它可能的原因是\n" +
                    "1、手机未开启蓝牙和定位权限\n" +
                    "2、未站立在秤上\n" +
                    "3、手机与安全秤距离太远", "重新激活");
            return;
        } else {
            if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                // stopLeScan runs on a match or in onDestroy, so the scan runs until a matching
                // device is found or the screen is destroyed.
                bluetoothAdapter.startLeScan(leScanCallback);
            } else {
                setText("激活失败", "", "请打开蓝牙服务\n\n" +
                        "其它可能的原因是\n" +
                        "1、手机未开启蓝牙和定位权限\n" +
                        "2、未站立在秤上\n" +
                        "3、手机与安全秤距离太远", "重新激活");
            }
        }
    }

    /**
     * Read-characteristic UUID; notifications on it are what trigger the write sequence.
     */
    String readUuidStr="0000FFB2-0000-1000-8000-00805F9B34FB";
    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Accepts only devices whose name starts with one of the two accepted prefixes and
            // whose address is non-empty; a null name is rejected before startsWith is called.
            if (device.getName()!=null&&(device.getName().startsWith("ICNL-610")||device.getName().startsWith("ICNL-601")) && !TextUtils.isEmpty(device.getAddress()))
                if (!connecting.get()) {

                    if (!devices.contains(device.getAddress())) {
                        // The first prefix uses the FFB0 service with FFB1 for writes and FFB2 for
                        // reads; any other accepted prefix uses FFE0 with FFE1 for reads and FFE3
                        // for writes.
                        if(device.getName().startsWith("ICNL-610")){
                            serviceUuidStr="0000FFB0-0000-1000-8000-00805F9B34FB";
                            writeUuidStr = "0000FFB1-0000-1000-8000-00805F9B34FB";
                            readUuidStr="0000FFB2-0000-1000-8000-00805F9B34FB";
                        }else {
                            serviceUuidStr="0000FFE0-0000-1000-8000-00805F9B34FB";
                            readUuidStr="0000FFE1-0000-1000-8000-00805F9B34FB";
                            writeUuidStr = "0000FFE3-0000-1000-8000-00805F9B34FB";
                        }
                        // Scanning stops and connecting is set right away, before the delayed
                        // connect, so results already being delivered cannot pick a second device.
                        bluetoothAdapter.stopLeScan(leScanCallback);
                        connecting.set(true);
                        handler.postDelayed(() -> {

                            setText("设备连接中", device.getName() + " " + device.getAddress(), "为了正常激活，请检查以下步骤：\n" +
                                    "\n" +
                                    "1.请确保手机蓝牙和定位服务打开\n" +
                                    "2.请确保已授权APP蓝牙和定位权限\n" +
                                    "3.点击激活按钮开始激活\n" +
                                    "4.连接设备后请站上体重秤进行激活", "");
                            // Any client left from an earlier attempt is closed before the field
                            // is replaced, so only one GATT client is held at a time.
                            if (bluetoothGatt != null) {
                                bluetoothGatt.close();
                            }
                            // autoConnect false makes this a direct connection attempt; its
                            // outcome arrives in gattCallback.
                            bluetoothGatt = device.connectGatt(SimpleWeightActiveActivity.this, false, gattCallback);

                        }, 100);
                    }
                }
        }
    };

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, int status, int newState) {
            // Service discovery is started 100 ms after the link comes up, from the main-thread
            // handler.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bluetoothGatt.discoverServices(); //去发现服务
                    }
                }, 100);

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {

                // 回调不在主线程，界面更新交给主线程
                handler.post(() -> setText("激活失败", "", "可能的原因是\n1、手机未开启蓝牙和定位权限\n2、未站立在秤上\n3、手机与安全秤距离太远", "重新激活"));
                // Clearing both flags lets a later scan accept a device and a later notification
                // start a new write sequence.
                weighting.set(false);
                connecting.set(false);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            //获取到服务
            if (status == BluetoothGatt.GATT_SUCCESS) { //服务发现成功
                //现实世界中的表示就是一个硬件接口，例如一个传感器，连接设备，在Android 中，Service,对外提供一些列的API来操作该硬件。在BLE中，服务表示一个基本的特性逻辑集合，它含有一个或多个表征特性。
                List<BluetoothGattService> services = gatt.getServices();
                for (BluetoothGattService gattService : services) {
                    // UUID.toString gives lowercase text while the stored UUIDs are uppercase,
                    // hence the case-insensitive match; if several services matched, the last one
                    // would be kept.
                    if (gattService.getUuid().toString().equalsIgnoreCase(serviceUuidStr)) {
                        SimpleWeightActiveActivity.this.gattService = gattService;

                    }
                }

                // Done 100 ms after discovery; setCharacteristicNotification registers the read
                // characteristic on this client so that its value changes reach
                // onCharacteristicChanged.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //传递读特征的UUid，从服务中拿到特征并开启通知
                        BluetoothGattCharacteristic read = gattService.getCharacteristic(UUID.fromString(readUuidStr));
                        gatt.setCharacteristicNotification(read,true);

                    }
                }, 100);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            byte[] bs = characteristic.getValue();
            System.out.println("xxyy onData " + Arrays.toString(bs));
            // Only the first notification while weighting is false schedules a write; for example,
            // a scale sending readings continuously triggers one write, and later readings are
            // just logged until a disconnect or a failed write resets the flag.
            if(!weighting.get()){
                weighting.set(true);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!devices.contains(gatt.getDevice().getAddress())) {

                            writeDataToDevice(gatt.getDevice().getName() + " " + gatt.getDevice().getAddress());
                        }
                    }
                }, 100);
            }


        }


    };

    /**
     * The argument is only the name and address text shown on screen and in the log; the device
     * written to is always the current bluetoothGatt.
     */
    private void writeDataToDevice(String addess) {
        ActivityCompat.checkSelfPermission(SimpleWeightActiveActivity.this, Manifest.permission.BLUETOOTH_CONNECT);
        // Two fixed five-byte commands, written in this order through the same characteristic.
        byte[] first = new byte[]{0x09, 0x05, 0x0A, (byte) 0xA2, 0x00};
        byte[] scond = new byte[]{0x09, 0x05, 0x0A, (byte) 0xA1, (byte) 0xFF};
        if (bluetoothGatt == null)
            return;
        // The write characteristic is looked up again from the stored service using the current
        // writeUuidStr, so it follows the UUID set chosen for this device.
        if (gattService != null) {
            writeCharacter = gattService.getCharacteristic(UUID.fromString(writeUuidStr));
        }
        if (writeCharacter != null) {
            writeCharacter.setValue(first);
            //开始往设备中写入数据
            boolean result = bluetoothGatt.writeCharacteristic(writeCharacter);
            System.out.println("xxyy write 1 " + addess);
            if (result) {
                setText("设备已激活", addess, "为了正常激活，请检查以下步骤：\n" +
                        "\n" +
                        "1.请确保手机蓝牙和定位服务打开\n" +
                        "2.请确保已授权APP蓝牙和定位权限\n" +
                        "3.点击激活按钮开始激活\n" +
                        "4.连接设备后请站上体重秤进行激活", "");

                // The second command goes out 100 ms later, since the Android GATT client handles
                // one operation at a time and a write issued while another is pending returns
                // false.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        writeCharacter.setValue(scond);
                        //开始往设备中写入数据
                        boolean result = bluetoothGatt.writeCharacteristic(writeCharacter);
                            System.out.println("xxyy write 2 " + addess);
                        if (result) {
                            setText("设备已激活", addess, "为了正常激活，请检查以下步骤：\n" +
                                    "\n" +
                                    "1.请确保手机蓝牙和定位服务打开\n" +
                                    "2.请确保已授权APP蓝牙和定位权限\n" +
                                    "3.点击激活按钮开始激活\n" +
                                    "4.连接设备后请站上体重秤进行激活", "");
                        } else {
                            setText("激活失败", "", "可能的原因是\n1、手机未开启蓝牙和定位权限\n2、未站立在秤上\n3、手机与安全秤距离太远", "重新激活");
                            // Disconnecting here also leads onConnectionStateChange to report the
                            // disconnect and clear the flags again.
                            bluetoothGatt.disconnect();

                            weighting.set(false);
                            connecting.set(false);
                        }
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 1000);
                    }
                }, 100);
            } else {
                setText("激活失败", "", "可能的原因是\n1、手机未开启蓝牙和定位权限\n2、未站立在秤上\n3、手机与安全秤距离太远", "重新激活");

                bluetoothGatt.disconnect();

                weighting.set(false);
                connecting.set(false);
            }
        }
    }

    /**
     * Pending runnables are removed before the GATT client is closed and set to null, so no
     * delayed connect, discovery or write runs after teardown; the scan is stopped in case no
     * device was ever matched.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBluetoothStateChangeReceiver != null) {
            unregisterReceiver(mBluetoothStateChangeReceiver);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }


    /**
     * Follows adapter state broadcasts to reset the prompt: on, it shows the confirm button; off,
     * it shows the turn-on prompt with no button.
     */
    class BluetoothStateChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
            // The state is read from the adapter rather than from the intent; the turning-on and
            // turning-off states match neither branch, so the screen does not change for them.
            if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                setText("请双脚上称站立，完成手机与安全称的配对。", "", "", "确认");
            } else if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                setText("智能母婴安全秤免登录激活需要开启手机蓝牙，请确保手机蓝牙已开启。", "", "", "");
            }
        }
    }

    @Override
    public void onClick(View v) {

    }
}
