/*
 * Holds up to five name and score entries for each of three difficulties, plus the last difficulty
 * and sound setting, in record 1 of the "Jcvd" record store. Construction loads that record, or on
 * first use seeds default easy and hard tables in memory. addScore and insertScore place a score
 * in descending order and update that table's count; qualifies tells whether a score would enter
 * the table, and save writes everything back. Each table is a pair of parallel arrays filled from
 * index 0 with no gaps, which the counting loops and save rely on.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class HighScoreStore {

    /**
     * getInstance builds a new instance on every call, so each call reads the record store again;
     * this field holds the latest one.
     */
    private static HighScoreStore store;
    /**
     * Numbers of filled entries per table; save writes them first, and load reads exactly that
     * many name and score pairs back.
     */
    private int easyCount = 0;
    private int hardCount = 0;
    private int expertCount = 0;
    public String[] easyNames = new String[5];
    public String[] hardNames = new String[5];
    public String[] expertNames = new String[5];
    public int[] easyScores = new int[5];
    public int[] hardScores = new int[5];
    public int[] expertScores = new int[5];
    public int saveVersion = 0;
    public int lastDifficulty = 1;
    public int lastSound = 0;

    public static final synchronized HighScoreStore getInstance(MIDlet midlet) throws IOException, RecordStoreException {
        store = new HighScoreStore(midlet);
        return store;
    }
    // Constructor

    private HighScoreStore(MIDlet mid)
            throws IOException, RecordStoreException {
        load();
    }

    private final synchronized void load()
            throws IOException, RecordStoreException {
        RecordStore records = null;
        DataInputStream input = null;

        try {
            records = RecordStore.openRecordStore("Jcvd", true);

            // An empty record 1 is created so that save's setRecord has a record to replace; the
            // defaults below exist only in memory until save runs.
            if (records.getNumRecords() == 0) {
                // Placeholder record, filled on save
                records.addRecord(null, 0, 0);

                // Easy scores' name & information
                addScore(new String("Alex"), 15000, 1);
                addScore(new String("Blake"), 900, 1);
                addScore(new String("Kit"), 890, 1);
                addScore(new String("Casey"), 750, 1);
                addScore(new String("Devon"), 100, 1);
                // Hard scores' name & information
                addScore(new String("Emery"), 12000, 2);
                addScore(new String("Finley"), 1800, 2);
                addScore(new String("Gray"), 1200, 2);
                addScore(new String("Harper"), 700, 2);
                addScore(new String("Jules"), 970, 2);

                //GameInfo
                setLastPlayed(1, 0);
                return;
            }

            // A placeholder that was never saved over comes back as null, leaving every table
            // empty with lastDifficulty 1 and lastSound 0.
            byte[] data = records.getRecord(1);

            if (data != null) {
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                input = new DataInputStream(bais);

                // The read order must match save(): the version, then three ints for the counts,
                // then a name and a score string for each entry, then lastDifficulty and lastSound
                // as strings.
                saveVersion = input.readInt();
                easyCount = input.readInt();
                hardCount = input.readInt();
                expertCount = input.readInt();

                // Each loop fills slots 0 to count-1, so a count must be at most 5, which
                // insertScore keeps.
                int y = easyCount;
                int i = 0;
                while (y-- > 0) {
                    easyNames[i] = input.readUTF();
                    // Scores are stored as decimal strings; a malformed one makes parseInt throw
                    // NumberFormatException out of load.
                    easyScores[i] = Integer.parseInt(input.readUTF());
                    i++;
                }

                int x = hardCount;
                int k = 0;

                while (x-- > 0) {
                    hardNames[k] = input.readUTF();
                    hardScores[k] = Integer.parseInt(input.readUTF());
                    k++;
                }

                int m = expertCount;
                int n = 0;

                while (m-- > 0) {
                    expertNames[n] = input.readUTF();
                    expertScores[n] = Integer.parseInt(input.readUTF());
                    n++;
                }

                lastDifficulty = Integer.parseInt(input.readUTF());

                lastSound = Integer.parseInt(input.readUTF());
            }
        } finally {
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

        RecordStore records = null;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(baos);

        try {
            // The layout is the version int, then the easy, hard and expert counts as ints, then
            // each entry as a UTF name and a UTF decimal score, then lastDifficulty and lastSound
            // as UTF decimal strings.
            output.writeInt(saveVersion);

            // Write array counts
            output.writeInt(easyCount);
            output.writeInt(hardCount);
            output.writeInt(expertCount);

            // Only non-null slots are written, in index order; because slots fill from 0, this
            // writes exactly easyCount pairs, matching what load reads.
            for (int j = 0; j < 5; j++) {
                if (easyNames[j] != null) {
                    String info1 = easyNames[j];
                    String info2 = Integer.toString(easyScores[j]);

                    output.writeUTF(info1);
                    output.writeUTF(info2);
                }
            }

            for (int j = 0; j < 5; j++) {
                if (hardNames[j] != null) {
                    String info1 = hardNames[j];
                    String info2 = Integer.toString(hardScores[j]);

                    output.writeUTF(info1);
                    output.writeUTF(info2);
                }
            }

            for (int j = 0; j < 5; j++) {
                if (expertNames[j] != null) {
                    String info1 = expertNames[j];
                    String info2 = Integer.toString(expertScores[j]);

                    output.writeUTF(info1);
                    output.writeUTF(info2);
                }
            }

            //Session info
            String value = Integer.toString(lastDifficulty);
            String value2 = Integer.toString(lastSound);

            output.writeUTF(value);
            output.writeUTF(value2);

            byte[] data = baos.toByteArray();

            records = RecordStore.openRecordStore("Jcvd", false);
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

    /**
     * 1 selects easy, 2 hard and any other value expert, the same mapping qualifies uses.
     */
    public final void addScore(String name, int score, int difficulty) {
        if (difficulty == 1) {
            insertScore(easyNames, easyScores, name, score, difficulty);
        } else if (difficulty == 2) {
            insertScore(hardNames, hardScores, name, score, difficulty);
        } else {
            insertScore(expertNames, expertScores, name, score, difficulty);
        }
    }

    public final synchronized void insertScore(String[] names, int[] scores, String name,
            int newscore, int difficulty) {
        int c = 0;
        while ((names[c] != null) && (++c != 5)) {
        }

        // Sorting first puts the lowest score in slot 4 of a full table, which the test below
        // compares against.
        for (int a = 0; a < c - 1; a++) {
            for (int b = a + 1; b < c; b++) {
                if (scores[b] > scores[a]) {
                    int x = scores[a];
                    scores[a] = scores[b];
                    scores[b] = x;

                    String t = names[a];
                    names[a] = names[b];
                    names[b] = t;
                }
            }
        }

        int count = c;
        boolean duplicate = false;

        // In a full table, the new score replaces the lowest only if it is strictly higher. Only
        // when there is room is an entry with the same name and score skipped as a duplicate.
        if ((count == 5) && (newscore > scores[4])) {
            names[4] = name;
            scores[4] = newscore;
        } else if (count < 5) {
            for (int x = 0; x < 5; x++) {
                if ((names[x] != null) && names[x].equals(name)) {
                    if (scores[x] == newscore) {
                        duplicate = true;
                        break;
                    }
                }
            }
            if (!duplicate) {
                names[count] = name;
                scores[count] = newscore;

                count++;
            }
        }
        // The new entry moves up past any lower score, so the table stays sorted for qualifiesIn.
        for (int b = count - 1; (b > 0) && (scores[b] > scores[b - 1]); b--) {
            int x = scores[b];
            scores[b] = scores[b - 1];
            scores[b - 1] = x;

            String t = names[b];
            names[b] = names[b - 1];
            names[b - 1] = t;
        }
        if (difficulty == 1) {
            easyCount = count;
        } else if (difficulty == 2) {
            hardCount = count;
        } else {
            expertCount = count;
        }
    }

    public final boolean qualifies(int score, int difficulty) {
        if (difficulty == 1) {
            return qualifiesIn(easyNames, easyScores, score);
        } else if (difficulty == 2) {
            return qualifiesIn(hardNames, hardScores, score);
        } else {
            return qualifiesIn(expertNames, expertScores, score);
        }
    }

    public final boolean qualifiesIn(String[] names, int[] values, int newScore) {
        int c = 0;
        while ((names[c] != null) && (++c != 5)) {
        }
        // With fewer than five entries any score qualifies; with five it must beat the last slot,
        // so a last score of 100 rejects 100 and accepts 101.
        if ((c == 5) && (newScore <= values[c - 1])) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sets the fields only; they reach the record store at the next save.
     */
    public final synchronized void setLastPlayed(int difficulty, int sound) {
        lastDifficulty = difficulty;
        lastSound = sound;
    }
}
