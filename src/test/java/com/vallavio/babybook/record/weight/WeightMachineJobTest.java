package com.vallavio.babybook.record.weight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Looper;

import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.pedia.JobServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.UUID;

/**
 * The scale: a stable mother's-weight frame of an ICNL-601/610 scale gives the weight
 * (tenths of a kilogram, high byte first), which the save button takes on to the height page; a scale
 * the scan reports again leaves one connection open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class WeightMachineJobTest {
    @Rule
    public JobServer server = new JobServer();

    @Test
    public void aScaleFrameGivesTheWeightThatIsSaved() {
        WeightMachineActivity scale = Robolectric.buildActivity(WeightMachineActivity.class).setup().get();
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        // 0xA0 weight frame, stable (0), mother (1), 555 = 0x022B tenths
        notify.setValue(new byte[]{8, 0, 0, (byte) 0xA0, 0, 1, 0x02, 0x2B, 0, 0});
        // what the Bluetooth stack calls when the scale notifies
        ((BluetoothGattCallback) ReflectionHelpers.getField(scale, "gattCallback")).onCharacteristicChanged(null, notify);
        JobServer.idle();
        assertTrue(scale.findViewById(R.id.btn_weight_machine_save).isEnabled());

        scale.findViewById(R.id.btn_weight_machine_save).performClick();
        Intent height = shadowOf(scale).getNextStartedActivity();
        assertEquals(WeightAndHeightSetActivity.class.getName(), height.getComponent().getClassName());
        assertEquals("55.5", height.getStringExtra("key_string"));
    }

    @Test
    public void aScaleReportedTwiceKeepsOnlyOneConnectionOpen() {
        WeightMachineActivity scale = Robolectric.buildActivity(WeightMachineActivity.class).setup().get();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("");
        // what the Bluetooth stack calls each time the scan sees the scale
        BluetoothAdapter.LeScanCallback scan = ReflectionHelpers.getField(scale, "leScanCallback");
        scan.onLeScan(device, -50, new byte[0]);
        scan.onLeScan(device, -50, new byte[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        assertEquals(2, gatts.size());
        assertTrue(shadowOf(gatts.get(0)).isClosed());
        assertFalse(shadowOf(gatts.get(1)).isClosed());
    }

    @Test
    public void foundServicesTurnOnTheScalesNotifications() {
        WeightMachineActivity scale = Robolectric.buildActivity(WeightMachineActivity.class).setup().get();
        UUID serviceUuid = UUID.randomUUID();
        UUID readUuid = UUID.randomUUID();
        ReflectionHelpers.setField(scale, "serviceUuidStr", serviceUuid.toString());
        ReflectionHelpers.setField(scale, "readUuidStr", readUuid.toString());
        BluetoothGattService service = new BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(readUuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        BluetoothGatt gatt = ShadowBluetoothGatt.newInstance(
                BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        shadowOf(gatt).setGattCallback(ReflectionHelpers.getField(scale, "gattCallback"));
        shadowOf(gatt).addDiscoverableService(service);

        gatt.discoverServices();

        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowOf(gatt).getLatestWrittenBytes());
    }
}
