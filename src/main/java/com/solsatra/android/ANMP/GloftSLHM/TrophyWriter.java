/*
 * Records an earned trophy in androidTrophy.dat under Game.getSDFolder(). It reads one integer per
 * line, with each slot defaulting to 127, sets the slot for trophyIndex to 1 and rewrites the
 * whole file. Any exception is logged rather than thrown.
 */
package com.solsatra.android.ANMP.GloftSLHM;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

final class TrophyWriter implements Runnable {
	public int trophyIndex;
	final Game game;
	
	public TrophyWriter(Game g, int index) {
		game = g;
		trophyIndex = index;
	}
	

    public final void run() {

        // Locking on Game.instance keeps two writers from interleaving their read-modify-write of
        // the file.
        synchronized (Game.instance) {

            Log.i("TROPHY", "LOG");
            
            // Only index 0 passes, matching the one-slot array below.
            if (trophyIndex < 0 || trophyIndex > 0)
                return;

            try {

                // read stored array
                int trophies[] = new int[1];

                for (int i = 0; i < trophies.length; i++)
                    trophies[i] = 127;

                String temp = Game.getSDFolder() + "/androidTrophy.dat";
                File file = new File(temp);

                if (file.exists()) {
                    BufferedReader br = new BufferedReader(new FileReader(temp));
                    try {
                        int i = 0;

                        while (br.ready()) {
                            // A line that is not an integer, or more lines than there are slots,
                            // throws into the outer catch before anything is written, leaving the
                            // file as it was.
                            trophies[i] = Integer.parseInt(br.readLine());

                            i++;
                        }
                    } finally {
                        br.close();
                    }
                } else {
                    file.createNewFile();
                }

                trophies[trophyIndex] = 1;

                // Passing false truncates the file rather than appending to it; for example, a
                // file holding 127 becomes 1.
                FileWriter writer = new FileWriter(file, false);

                for (int i = 0; i < trophies.length; i++) {
                    writer.append(trophies[i] + "");
                    writer.append('\n');

                }

                writer.flush();
                writer.close();

                
            } catch (Exception e) {
                Log.e("GAME", "Notify Trophy Error ........................." + e.getMessage());
            }
        }
    }
    
}
