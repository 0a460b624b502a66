/*
 * Feeds device motion readings into native game code. The constructor looks up the default
 * accelerometer and orientation sensors through Game.instance and registers this object for both
 * at game rate. Each reading with usable accuracy goes unchanged to the matching native method.
 * The manager, sensor handles and gyroscope state are static, so all instances share them and each
 * new instance overwrites them. A separate gyroscope path scales rates, ignores small changes,
 * sums each axis and reports the totals folded into a fixed range.
 */
package com.solsatra.android.ANMP.GloftSLHM;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

import java.lang.reflect.Array;

public class GameSensorMgr implements SensorEventListener{

    private static final boolean enabledFlag            = true;
    private static final boolean disabledFlag           = false;
    private static SensorManager sensorManager          = null;
    private static Sensor accelerometer                 = null;
    private static Sensor rotationSensor                = null;
    private static Sensor orientationSensor             = null;
    /**
     * Always true; onSensorChanged still checks it before forwarding a reading.
     */
    private static final boolean sensorsAvailable       = enabledFlag;
    /**
     * Becomes true once any registration succeeds, and guards the unregister calls.
     */
    private boolean listening;
    
    /**
     * Created on the first gyroscope event as a 2x3 table: row 0 holds the last accepted scaled
     * sample per axis, row 1 the running totals that get reported.
     */
    private static float[][] gyroState = null;
    private static long lastTimestamp = 0;
    private static final float epsilon = 0.000000001f;
    
    private static void DebugSensorList() {
        if( null != sensorManager ) {
            for (Sensor sensor : sensorManager.getSensorList(Sensor.TYPE_ALL)) {
            }
        }        
    }
    
    /**
     * Adds or subtracts the bound until the value lies in [-6.2831855, 6.2831855]; for example 7.0
     * becomes 0.7168145, and a value exactly on a bound comes back unchanged.
     */
    private static float GetNormalizedAngle(float rawVal) {
        while( rawVal < -6.2831855f)
            rawVal += 6.2831855f;
        while( rawVal > 6.2831855f)
            rawVal -= 6.2831855f;
        return rawVal;
    }
    
    /**
     * InitSensorMgr must run first, because registerListeners reads the sensor handles it fills
     * in; Game.instance has to exist by then.
     */
    GameSensorMgr() {
        InitSensorMgr();
        registerListeners();
    }

    private static void InitSensorMgr() {
        sensorManager = (SensorManager) Game.instance.getSystemService(Context.SENSOR_SERVICE);
        // getDefaultSensor returns null when the device lacks that sensor type, which the
        // registration methods check.
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }
    
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onSensorChanged(SensorEvent event) {
        if(    (   null != event 
                && SensorManager.SENSOR_STATUS_UNRELIABLE != event.accuracy )
                && sensorsAvailable ) {
            try {
                synchronized(this) {
                    // Sensors are matched by identity against the cached handles; readings from
                    // any other sensor are ignored.
                    if (event.sensor == accelerometer) {
                        GameSensorMgr.nativeAccelerator(event.values[0], event.values[1], event.values[2]);
                    } else if( event.sensor == orientationSensor ) {
                        GameSensorMgr.nativeOrientation(event.values[0], event.values[1], event.values[2]);
                    }
                }
            } catch( Exception ex ) {
                ex.printStackTrace();
            }
        }
    }
    
    private void processGyroscopeEvent(SensorEvent event) {
        if( null == gyroState )
        {
            int dimensions[] = {2,3};
            gyroState = (float[][])Array.newInstance(float.class, dimensions);
            for(int i = 0; i < 2; ++i) {
                for(int j = 0; j < 3; ++j) {
                    gyroState[i][j] = 0.0f;
                }
            }
        }
                  
        float coeffToRadiansPerSecond;
        int nrSamplesToUpdate = 0;
        float epsilon2, epsilon3;
        // handle devices released up to v2.2
        if( Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO ) {
            coeffToRadiansPerSecond = 0.15151516f;
            epsilon2 = -0.2f; epsilon3 = 0.2f;
        } else {
            coeffToRadiansPerSecond = 1.0f / 15.0f;
            epsilon2 = -0.001f; epsilon3 = 0.001f;
        }
        // Compute the angle we need to rotate.
        event.values[0] = event.values[0] * coeffToRadiansPerSecond;
        event.values[1] = event.values[1] * coeffToRadiansPerSecond;
        event.values[2] = event.values[2] * coeffToRadiansPerSecond;
        
        // change since the last stored sample
        float deltaX = event.values[0] - gyroState[0][0];
        float deltaY = event.values[1] - gyroState[0][1];
        float deltaZ = event.values[2] - gyroState[0][2];
        //update the rotation table 
        if(    ( deltaX < epsilon2 || deltaX > epsilon3 )
            || ( deltaY > epsilon3 || deltaY < epsilon2 ) 
            || ( deltaZ > epsilon3 || deltaZ < epsilon2 ) ) {
            ++nrSamplesToUpdate;
            
            gyroState[0][0] = event.values[0]; gyroState[0][1] = event.values[1]; gyroState[0][2] = event.values[2];
            
            if(     deltaX < epsilon2 || deltaX > epsilon3 ) {
                gyroState[1][0]+= event.values[0];
            }
            if(     deltaY < epsilon2 || deltaY > epsilon3 ) {
                gyroState[1][1]+= event.values[1];
            }
            if(     deltaZ < epsilon2 || deltaZ > epsilon3 ) {
                gyroState[1][2]+= event.values[2];
            }
        }        
        //send the values to the game
        if( 0 < nrSamplesToUpdate ) {
            // Totals go out negated, so the example sends x as -0.1; up to FROYO they are also
            // multiplied by 0.008726646 first.
            float z = 0.0f - gyroState[1][2];
            float y = 0.0f - gyroState[1][1];
            float x = 0.0f - gyroState[1][0];
            if( Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO ) {
                float coefDegToRad = 0.008726646f;
                z *= coefDegToRad;
                y *= coefDegToRad;
                x *= coefDegToRad;
            }
            GameSensorMgr.nativeGyroscope( GetNormalizedAngle(x), GetNormalizedAngle(y), GetNormalizedAngle(z) );
        }
    }
    
    /**
     * listening ends true if either registration succeeded, and stays true if it already was.
     */
    private void registerListeners() {
        if( null != this.accelerometer ) {
            listening |= this.sensorManager.registerListener(this, this.accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
        if( null != this.orientationSensor ) {
            listening |= this.sensorManager.registerListener(this, this.orientationSensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }
    
    /**
     * Clears the flag, then removes this listener from every sensor it was registered for.
     */
    private void unregisterListeners() {
        if (this.listening) {
            this.listening = false;
            this.sensorManager.unregisterListener(this);
        }
    }
    
    private void resumeListeners() {
        if( null != this.accelerometer ) {
            listening |= this.sensorManager.registerListener(this, this.accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
        if( null != this.orientationSensor ) {
            listening |= this.sensorManager.registerListener(this, this.orientationSensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }
    
    protected final void stopListening() {
        if (this.listening) {
            this.listening = false;
            this.sensorManager.unregisterListener(this);
        }
    }    
    
    private static native void nativeGyroscope(float x, float y, float z);
    private static native void nativeAccelerator(float x, float y, float z);
    private static native void nativeOrientation(float x, float y, float z);
    private static native void nativeRotationMatrix(float[] reportedRotMatrix, int devRotation);
    private static native void nativeSetGyroscopeAvailable(boolean isGyroscopeAvailable);
    private static native void nativeSetAccelerometerAvailable(boolean isAccelAvailable);
    private static void onPause() {
    }
    
}
