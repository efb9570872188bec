/*
 * Keeps two five-slot high score tables, table 0 and table 1, along with a level and a few saved
 * settings, all stored as record 1 of the "Jcvd" record store. getInstance builds a new object
 * whose constructor calls load. When load finds the store empty, it creates record 1 and seeds
 * both tables through addScore. save writes the fields in exactly the order load reads them, so
 * the two methods must change together. addScore sorts a table in descending order before it
 * inserts or replaces an entry, and canAddScore reports whether a score would get in.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ScoreStore {
    private static ScoreStore instance;
    /**
     * Number of filled easy slots; save writes it first and load uses it as the number of name and
     * score pairs to read.
     */
    private byte easyCount = 0;
    private byte hardCount = 0;
    public boolean firstRun = false;
    public byte resumeFlag = 0;
    public int sessionCount = 0;
    public byte selection = 0;
    public byte mode;
    public byte level = 0;
    /**
     * Names and scores are parallel arrays; a null name marks an empty slot, and filled slots are
     * expected to run without gaps from index 0.
     */
    public String[] easyNames = new String[5];
    public String[] hardNames = new String[5];
    public int[] easyScores = new int[5];
    public int[] hardScores = new int[5];

    public static final synchronized ScoreStore getInstance(MIDlet midlet) throws IOException, RecordStoreException {
        // Each call replaces the cached instance and reloads from storage rather than reusing the
        // previous object.
        instance = new ScoreStore(midlet);
        return instance;
    }

    private ScoreStore(MIDlet midlet) throws IOException, RecordStoreException {
        this.load();
        // firstRun is set only when load had to seed defaults; load then runs again and the flag
        // is cleared.
        if (this.firstRun) {
            this.load();
            this.firstRun = false;
        }
    }

    private final synchronized void load() throws IOException, RecordStoreException {
        RecordStore recordStore = null;
        ByteArrayInputStream byteArrayInputStream = null;
        DataInputStream dataInputStream = null;
        try {
            // Passing true creates the store if it is missing.
            recordStore = RecordStore.openRecordStore("Jcvd", true);
            if (recordStore.getNumRecords() == 0) {
                // Creates an empty record 1 so that save can later overwrite it with setRecord.
                recordStore.addRecord(null, 0, 0);
                this.firstRun = true;
                this.addScore(new String("Player1"), 1400, 0);
                this.addScore(new String("Player2"), 1300, 0);
                this.addScore(new String("Player3"), 1200, 0);
                this.addScore(new String("Player4"), 1100, 0);
                this.addScore(new String("Player5"), 1000, 0);
                this.addScore(new String("Player1"), 950, 1);
                this.addScore(new String("Player2"), 950, 1);
                this.addScore(new String("Player3"), 900, 1);
                this.addScore(new String("Player4"), 850, 1);
                this.addScore(new String("Player5"), 800, 1);
            } else {
                byte[] record;
                if ((record = recordStore.getRecord(1)) != null) {
                    byteArrayInputStream = new ByteArrayInputStream(record);
                    dataInputStream = new DataInputStream(byteArrayInputStream);
                    // The counts are stored as ints but narrowed to byte.
                    byte easyLeft = this.easyCount = (byte)dataInputStream.readInt();
                    byte hardLeft = this.hardCount = (byte)dataInputStream.readInt();
                    byte index = 0;
                    // Post-decrement runs the loop exactly easyLeft times; for example, 3 fills
                    // indexes 0, 1 and 2.
                    while (((byte)(easyLeft--)) > 0) {
                        this.easyNames[index] = dataInputStream.readUTF();
                        // Scores are stored as decimal text, not ints.
                        this.easyScores[index] = Integer.parseInt(dataInputStream.readUTF());
                        ++index;
                    }
                    index = 0;
                    while (((byte)(hardLeft--)) > 0) {
                        this.hardNames[index] = dataInputStream.readUTF();
                        this.hardScores[index] = Integer.parseInt(dataInputStream.readUTF());
                        ++index;
                    }
                    this.level = (byte)Integer.parseInt(dataInputStream.readUTF());
                    // The trailing four ints are read in their own try block, so a record without
                    // them still loads and those fields keep their current values.
                    try {
                        this.resumeFlag = (byte)dataInputStream.readInt();
                        this.sessionCount = dataInputStream.readInt();
                        this.selection = (byte)dataInputStream.readInt();
                        this.mode = (byte)dataInputStream.readInt();
                        return;
                    }
                    catch (Exception exception) {
                        return;
                    }
                }
            }
        }
        finally {
            // Close failures are swallowed so that they do not replace an exception thrown in the
            // try block.
            if (dataInputStream != null) {
                try {
                    dataInputStream.close();
                }
                catch (Exception exception) {
                }
            }
            if (recordStore != null) {
                try {
                    recordStore.closeRecordStore();
                }
                catch (Exception exception) {}
            }
        }
    }

    public final synchronized void save(boolean flag) throws IOException, RecordStoreException {
        RecordStore recordStore = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try {
            // The count must equal the number of non-null names written below, because load reads
            // exactly that many pairs.
            dataOutputStream.writeInt(this.easyCount);
            dataOutputStream.writeInt(this.hardCount);
            for (byte i = 0; i < 5; ++i) {
                if (this.easyNames[i] == null) continue;
                String name = this.easyNames[i];
                String scoreText = Integer.toString(this.easyScores[i]);
                dataOutputStream.writeUTF(name);
                dataOutputStream.writeUTF(scoreText);
            }
            for (byte i = 0; i < 5; ++i) {
                if (this.hardNames[i] == null) continue;
                String name = this.hardNames[i];
                String scoreText = Integer.toString(this.hardScores[i]);
                dataOutputStream.writeUTF(name);
                dataOutputStream.writeUTF(scoreText);
            }
            dataOutputStream.writeUTF(Integer.toString(this.level));
            dataOutputStream.writeInt(this.resumeFlag);
            dataOutputStream.writeInt(this.sessionCount);
            dataOutputStream.writeInt(this.selection);
            dataOutputStream.writeInt(this.mode);
            byte[] data = byteArrayOutputStream.toByteArray();
            // Passing false requires the store to exist already; otherwise this throws
            // RecordStoreException.
            recordStore = RecordStore.openRecordStore("Jcvd", false);
            recordStore.setRecord(1, data, 0, data.length);
        }
        finally {
            try {
                dataOutputStream.close();
            }
            catch (Exception exception) {
            }
            if (recordStore != null) {
                try {
                    recordStore.closeRecordStore();
                }
                catch (Exception exception) {}
            }
        }
    }

    public final void addScore(String name, int score, int table) {
        String tmpName;
        // Any table value other than 1 falls back to table 0.
        String[] names = this.easyNames;
        int[] scores = this.easyScores;
        if (table == 0) {
            names = this.easyNames;
            scores = this.easyScores;
        } else if (table == 1) {
            names = this.hardNames;
            scores = this.hardScores;
        }
        byte count = 0;
        // Counts the non-null names from index 0, stopping at 5; for example, slots 0 to 2 filled
        // and slot 3 null give 3.
        while (names[count] != null && (count = (byte)(count + 1)) != 5) {
        }
        byte i = 0;
        // Exchange sort in descending order over the filled slots, swapping each name together
        // with its score.
        while (i < (byte)(count - 1)) {
            for (byte j = (byte)(i + 1); j < count; ++j) {
                if (scores[j] <= scores[i]) continue;
                int tmpScore = scores[i];
                scores[i] = scores[j];
                scores[j] = tmpScore;
                tmpName = names[i];
                names[i] = names[j];
                names[j] = tmpName;
            }
            ++i;
        }
        byte newCount = count;
        boolean found = false;
        // In a full table only a strictly higher score replaces the lowest entry at index 4; for
        // example, with 1000 there, 1000 is dropped and 1050 replaces it. The new entry is not
        // moved up until the next call sorts the table.
        if (newCount == 5 && score > scores[4]) {
            names[4] = name;
            scores[4] = score;
        } else if (newCount < 5) {
            // In a table that is not full, an entry whose name and score both match an existing
            // one is skipped; otherwise it is appended at index newCount.
            for (byte k = 0; k < 5; ++k) {
                if (names[k] == null || !names[k].equals(name) || scores[k] != score) continue;
                found = true;
                break;
            }
            if (!found) {
                names[newCount] = name;
                scores[newCount] = score;
                newCount = (byte)(newCount + 1);
            }
        }
        // The stored count grows only when an entry is appended; a replacement leaves it at 5.
        if (table == 0) {
            this.easyCount = newCount;
        } else if (table == 1) {
            this.hardCount = newCount;
        }
    }

    public final boolean canAddScore(int score, int table) {
        String[] names = this.easyNames;
        int[] scores = this.easyScores;
        if (table == 0) {
            names = this.easyNames;
            scores = this.easyScores;
        } else if (table == 1) {
            names = this.hardNames;
            scores = this.hardScores;
        }
        byte count = 0;
        // Uses the same slot count as addScore.
        while (names[count] != null && (count = (byte)(count + 1)) != 5) {
        }
        // Compares only against slot 4. With 1000 there, a score of 1000 returns false and 1001
        // returns true; any table that is not full accepts every score.
        if (count == 5 && score <= scores[count - 1]) {
            return false;
        }
        return true;
    }
}
