package utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvelix.fashion.suit.editor.FashionActvities.MainActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the cut-out server list that MainActivity downloads (one base URL a line) and stores its
 * first two servers as URL1 and URL2 in "MySharedPref", where the cut-out reads them.
 */
public class ServerManager {
    private static ServerManager instance;
    private final List<String> servers = new ArrayList<>();
    private Context context;

    public static ServerManager getInstance() {
        if (instance == null) {
            instance = new ServerManager();
        }
        return instance;
    }

    public void attach(MainActivity activity) {
        context = activity.getApplicationContext();
    }

    /** True once a server list has been read. */
    public boolean isReady() {
        return !servers.isEmpty();
    }

    /** Reads the downloaded list file and stores its first two servers. */
    public void load(File listFile) throws IOException {
        List<String> read = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(listFile))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (!line.trim().isEmpty()) {
                    read.add(line.trim());
                }
            }
        }
        servers.clear();
        servers.addAll(read);
        context.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit()
                .putString("URL1", servers.size() > 0 ? servers.get(0) : "")
                .putString("URL2", servers.size() > 1 ? servers.get(1) : "")
                .apply();
    }
}
