/*
 * Keeps one game's progress (opponent set, difficulty, score and maximum energy) as four ints in
 * record 1 of the "gamesave" record store. getInstance builds a single shared instance whose
 * constructor calls load, and load creates the store and an empty record 1 on first use. save
 * overwrites record 1, so it depends on load having run first. Both methods are synchronized on
 * the instance and open and close the record store within each call.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class GameSaveStore {

    public int opponentSet = 0;
    public int difficulty = 0;
    public int score = 0;
    public int maxEnergy;
    /**
     * Created by the first getInstance call and returned unchanged by every later call.
     */
    private static GameSaveStore store;
    /**
     * Set by load only when it has to create the empty record; the constructor clears it again.
     */
    public boolean isNew = false;

    public static final synchronized GameSaveStore getInstance(MIDlet midlet) throws IOException, RecordStoreException {
        if (store == null) {
            store = new GameSaveStore(midlet);
        }
        return store;
    }

    // Constructor
    private GameSaveStore(MIDlet mid)
            throws IOException, RecordStoreException {
        // On first run, load() only creates the empty record and sets isNew. The second load()
        // then returns early because a record now exists, so the fields keep their defaults (maxEnergy
        // stays 0).
        load();
        if (isNew) {
            load();
            isNew = false;
        }
    }

    private final synchronized void load()
            throws IOException, RecordStoreException {
        RecordStore records = null;
        DataInputStream input = null;

        try {
            // The true flag creates the store if it doesn't exist yet, so a first launch doesn't
            // fail here.
            records = RecordStore.openRecordStore("gamesave", true);

            if (records.getNumRecords() == 0) {
                // Placeholder record, filled on save
                records.addRecord(null, 0, 0);
                isNew = true;
                return;
            }


            // load and save both use record 1 only; MIDP's getRecord gives null for the
            // zero-length placeholder, which is why the null check follows.
            byte[] data = records.getRecord(1);

            if (data != null) {
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                input = new DataInputStream(bais);
                try {
                    opponentSet = input.readInt();


                    difficulty = input.readInt();


                    score = input.readInt();


                    maxEnergy = input.readInt();
                } catch (Exception ex) {
                    // If the data ends early, the ints read before the failure keep their new
                    // values and the rest keep what they held.
                    return;
                }

            }
        } finally {
            // These closes run whether the read succeeded, returned early or threw; close failures
            // are swallowed so the original exception is the one that propagates.
            if (input != null) {
                try {
                    input.close();
                } catch (Exception ignore) {
                }
            }

            if (records != null) {
                try {
                    records.closeRecordStore();
                } catch (Exception ignore) {
                }
            }
        }
    }

    // Method: save record store 
    public final synchronized void save(boolean isEducated)
            throws IOException, RecordStoreException {
        System.out.println("enemy is in save " + opponentSet);
        RecordStore records = null;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(baos);

        try {

            // The four ints must stay in this order to match load(): opponentSet, difficulty, score, maxEnergy.
            // That is 16 bytes in total.
            output.writeInt(opponentSet);



            output.writeInt(difficulty);



            output.writeInt(score);



            output.writeInt(maxEnergy);

            byte[] data = baos.toByteArray();

            // The false flag requires the store to exist already; load created it along with
            // record 1, and setRecord replaces that record in full with the 16 bytes.
            records = RecordStore.openRecordStore("gamesave", false);
            records.setRecord(1, data, 0, data.length);
        } finally {
            try {
                output.close();
            } catch (Exception ignore) {
            }

            if (records != null) {
                try {
                    records.closeRecordStore();
                } catch (Exception ignore) {
                }
            }
        }
    }
}
