/*
 * Counts shakes from the accelerometer and calls a listener on the fifth one. Construction resets
 * the stored count when the stored date differs from today, loads the count and registers for
 * sensor events straight away. Each qualifying event raises the count and saves it. Reaching five
 * unregisters the sensor and then calls onShake. start and stop register and release the sensor
 * again.
 */
package com.galvarel.app.base.baselib.widget;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.galvarel.app.base.baselib.utils.utils.DataUtils;
import com.galvarel.app.base.common.utils.SpUtil;

import java.util.Date;

/**
 * 摇晃检测
 */
public class SensorManagerHelper implements SensorEventListener {

    private Context context;

    // 传感器管理器
    private SensorManager sensorManager;
    // 震动
    private OnShakeListener onShakeListener;

    // 重力感应器感应获得变化数据
    private float lastX;
    private float lastY;
    private float lastZ;
    /**
     * Stays false until the first reading after start, so that reading only becomes the baseline
     * for later differences.
     */
    private boolean hasLast = false;

    // 上次侦测时间
    private long lastTime;
    // 每次触发的间隔时间(间隔小于时time的加速度在同一时间加载一次)
    private final long intervalTime = 1500;

    /**
     * Lets stop unregister only after a successful registration.
     */
    private boolean isRegister = false;
    private int shakeCount = 0;

    public SensorManagerHelper(Context context) {
        this.context = context;

        lastTime = 0;

        // The count is kept per day: when the stored date string differs from the current one,
        // SP_COUNT is reset to 0 before it is loaded.
        String currentDay = DataUtils.dateToString1(new Date());
        String oldDay = SpUtil.getString("SP_IS_OPEN_TODAY", "");

        if (!oldDay.equals(currentDay)) {
            SpUtil.put("SP_IS_OPEN_TODAY", currentDay);
            SpUtil.put("SP_COUNT", 0);
        }
        shakeCount = SpUtil.getInt("SP_COUNT", 0);

        start();
    }

    /**
     * 开始侦听
     */
    public void start() {
        // 获得传感器管理器
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // With no sensor service or no accelerometer, start returns without registering, and no
        // shake is ever reported.
        if (sensorManager == null) {
            return;
        }
        // 获得重力传感器
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return;
        }

        // 注册监听器
        hasLast = false;
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        isRegister = true;
    }

    /**
     * 停止检测
     */
    public void stop() {
        if (sensorManager != null && isRegister) {
            sensorManager.unregisterListener(this);
            isRegister = false;
        }
    }

    /**
     * 设置重力感应监听器
     *
     * @param listener
     */
    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    /**
     * 重力感应器感应获得变化数据
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // 获得x,y,z加速度
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // The first event after start only sets the baseline, so gravity alone is not counted.
        if (!hasLast) {
            lastX = x;
            lastY = y;
            lastZ = z;
            hasLast = true;
            return;
        }
        float ux = Math.abs(x - lastX);
        float uy = Math.abs(y - lastY);
        float uz = Math.abs(z - lastZ);
        lastX = x;
        lastY = y;
        lastZ = z;
        // Speed is the length of the change between two readings: changes of 0.6, 0.6 and 0.5 give
        // sqrt(0.97) ≈ 0.98, which is above the 0.95 threshold.
        double speed = Math.sqrt(ux * ux + uy * uy + uz * uz);

        long currentUpdateTime = System.currentTimeMillis();
        // 累计晃动五次后停止并回调
        if (speed > 0.95 && currentUpdateTime - lastTime > intervalTime) {
            shakeCount++;
            lastTime = currentUpdateTime;
            SpUtil.put("SP_COUNT", shakeCount);
            // The callback fires only when the count is exactly five at this moment. A count
            // already past five that day, or a fifth shake with no listener set, gives no
            // callback.
            if (shakeCount == 5 && onShakeListener != null) {
                // 调用功能摇晃效果
                stop();
                onShakeListener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 摇晃监听接口
     */
    public interface OnShakeListener {
        void onShake();
    }

}
