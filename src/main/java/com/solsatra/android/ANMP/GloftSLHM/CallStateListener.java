/*
 * Watches the phone's call state and relaunches the Game activity after a call interrupts it.
 * RINGING arms Game.callInterrupted and IDLE consumes it. Game.callState carries the previous
 * state between callbacks, so IDLE can tell that a call has just ended. Every change is logged and
 * passed on to the base listener.
 */
package com.solsatra.android.ANMP.GloftSLHM;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

final class CallStateListener extends PhoneStateListener {
	final Game game;
	
	CallStateListener(Game g) {
		super();
		game = g;
	}
	
    public final void onCallStateChanged(int state, String incomingNumber) {
            String callStatus = "UNKNOWN";

            switch (state) {
              case TelephonyManager.CALL_STATE_IDLE:
                callStatus = "IDLE";

                // Game.callInterrupted is set when ringing and cleared on returning to idle.
                if (Game.callInterrupted) {
                    Game.callInterrupted = false;

                    // callState still holds the previous call state here, since it is updated
                    // only after this switch.
                    if (Game.callState == TelephonyManager.CALL_STATE_OFFHOOK
                            || Game.callState == TelephonyManager.CALL_STATE_RINGING) {
                        // Example: RINGING stores callState = RINGING; the next IDLE sees that
                        // value with the flag set and starts Game, while an IDLE that follows
                        // another IDLE does not.
                        Intent intent = new Intent(Game.instance, Game.class);
                        game.startActivity(intent);
                    }

                }

                break;
              case TelephonyManager.CALL_STATE_OFFHOOK:
                callStatus = "Offhook";
                break;
              case TelephonyManager.CALL_STATE_RINGING:
                callStatus = "Ringing" + " (" + incomingNumber + ")";

                // The flag takes the value of Game.logEnabled, so the relaunch on IDLE happens
                // only while that is true.
                Game.callInterrupted = Game.logEnabled;
                
                break;
              default:
                break;
            }

            Game.callState = state;

            Log.i("GAME", "****************onCallStateChanged(), state = " + callStatus);
            super.onCallStateChanged(state, incomingNumber);
          }
}
