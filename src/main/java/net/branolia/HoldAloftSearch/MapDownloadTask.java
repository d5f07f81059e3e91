/*
 * Runs the network side of choosing and downloading a map, with kind choosing the step. Kind 1,
 * and any kind other than 0, 1 or 2, sets the server host and path from index. It then fetches the
 * comma-separated map names from list.php and their sizes from sizew.php or sizej.php, keeps only
 * names that have a size, and posts a MapListDialogRunnable or a SizeErrorTask to
 * SettingsFragment.activity's UI thread. Kinds 0 and 2 follow a pick from that list: they check
 * free space, call check.php, and on a non-empty reply enqueue a hidden DownloadManager request
 * polled every 5 seconds by a Timer. All results and errors reach the user through runnables
 * posted to the UI thread.
 */
package net.branolia.HoldAloftSearch;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public final class MapDownloadTask implements Runnable
{
    /**
     * Chooses the step in run: 0 and 2 download a map picked from a list, 1 builds the list from
     * sizew.php, and any other value builds it from sizej.php.
     */
    public final int kind;
    public final DialogInterface.OnClickListener holder;
    /**
     * For the listing kinds this is a server number from 0 to 4. For the download kinds it is a
     * position in the owner's names and sizes lists, and it must be in range or get throws.
     */
    public final int index;

    /**
     * The holder is cast to a different class per kind, ServerChoiceListener for 1 and the default branch,
     * DialogClickRouter for 0 and 2, so a mismatched pair throws ClassCastException in run.
     */
    public MapDownloadTask(DialogInterface.OnClickListener holder, int index, int kind)
    {
        super();
        this.kind = kind;
        this.holder = holder;
        this.index = index;
    }

    @Override
    public void run()
    {
        switch (this.kind)
        {
            case 0:
                // Kind 0 writes to the world temp file and reports failures through
                // ErrorDialogTask, not DownloadErrorDialog.
                downloadMap();
                break;

            case 1:
            {
                // These locals shadow the fields: holder is the field cast to
                // ServerChoiceListener, and index is a copy of the field.
                ServerChoiceListener holder = (ServerChoiceListener) this.holder;
                int index = this.index;

                // path is reset to "/" before the switch, so only server 3 ends with "/map/". An
                // index outside 0 to 4 leaves host as it was, which may be null or the host of a
                // previous choice.
                holder.settings.path = "/";
                switch (index)
                {
                    case 0:
                        holder.settings.host = "map2.tiles.example";
                        break;

                    case 1:
                        holder.settings.host = "map3.tiles.example";
                        break;

                    case 2:
                        holder.settings.host = "mirror.tiles.example";
                        break;

                    case 3:
                        holder.settings.host = "map4.tiles.example:10443";
                        holder.settings.path = "/map/";
                        break;

                    case 4:
                        holder.settings.host = "testmap.tiles.example";
                        break;
                }

                // With no host set, run ends without any request or dialog, so the user sees
                // nothing happen.
                if (holder.settings.host != null)
                {
                    Uri.Builder builder = new Uri.Builder();
                    builder.scheme("https");
                    // encodedAuthority puts the host, with any :port, into the URI as given
                    // instead of percent-encoding it.
                    builder.encodedAuthority(holder.settings.host);
                    builder.path(holder.settings.path + "list.php");
                    String urlString = builder.toString();
                    // The URL that is opened is whatever ServiceHosts.url returns for the built
                    // string.
                    urlString = ServiceHosts.url(SettingsFragment.activity, urlString);

                    HttpURLConnection http = null;
                    try
                    {
                        URL url = new URL(urlString);
                        http = (HttpURLConnection) url.openConnection();
                        // Connect and read each time out after 45 seconds. A timeout throws and
                        // ends in the catch below as SizeErrorTask code 3.
                        http.setConnectTimeout(45000);
                        http.setReadTimeout(45000);

                        // 接続
                        InputStream input = http.getInputStream();
                        BufferedReader buffer = new BufferedReader(new InputStreamReader(input));
                        StringBuilder b = new StringBuilder();
                        // Lines are appended without any separator, so the reply is treated as one
                        // comma-separated line.
                        String line = buffer.readLine();

                        while (line != null)
                        {
                            b.append(line);
                            line = buffer.readLine();
                        }

                        // 解放
                        buffer.close();
                        input.close();
                        String response = b.toString();

                        // An empty reply still splits into one empty name, because split drops
                        // only trailing empty strings. length is 0 only for a reply made of
                        // nothing but commas, such as ",,", which leads to SizeErrorTask code 2.
                        String[] fileNames = response.split(",");
                        int length = fileNames.length;

                        if (length > 0)
                        {
                            // The sizes request goes to the same host and path as the list, so
                            // both replies come from one server.
                            builder = new Uri.Builder();
                            builder.scheme("https");
                            builder.encodedAuthority(holder.settings.host);
                            builder.path(holder.settings.path + "sizew.php");
                            urlString = builder.toString();
                            urlString = ServiceHosts.url(SettingsFragment.activity, urlString);

                            url = new URL(urlString);
                            // The first connection is closed before the variable is reused, so the
                            // finally block only has to disconnect the second one.
                            http.disconnect();
                            http = (HttpURLConnection) url.openConnection();
                            http.setConnectTimeout(45000);
                            http.setReadTimeout(45000);

                            // 接続
                            input = http.getInputStream();
                            buffer = new BufferedReader(new InputStreamReader(input));
                            b = new StringBuilder();
                            line = buffer.readLine();

                            while (line != null)
                            {
                                b.append(line);
                                line = buffer.readLine();
                            }

                            // 解放
                            buffer.close();
                            input.close();
                            response = b.toString();

                            // The sizes reply is comma-separated name=size pairs, for example
                            // "a=512.7,b=2048". An empty reply splits into one empty entry, which
                            // matches no name and ends as code 0.
                            String[] sizes = response.split(",");
                            int lengthSizes = sizes.length;

                            if (lengthSizes > 0)
                            {
                                List<String> names = new ArrayList<>();
                                List<Integer> listSizes = new ArrayList<>();
                                // Every size pair is scanned for each listed name, and if a name
                                // has several pairs the last one wins. Names without a pair are
                                // dropped, so names and listSizes stay the same length and keep
                                // list.php's order.
                                for (String fileName : fileNames)
                                {
                                    boolean isInSize = false;

                                    String size = "0";

                                    String[] array;

                                    // entries have the form name=size
                                    for (String value : sizes)
                                    {
                                        array = value.split("=");
                                        // Entries without '=' are skipped. Text after a second '='
                                        // is ignored, so "a=1=2" gives a size of "1".
                                        if (array.length >= 2 && array[0].equals(fileName))
                                        {
                                            size = array[1];
                                            isInSize = true;
                                        }
                                    }

                                    if (isInSize)
                                    {
                                        names.add(fileName);
                                        // The size is parsed as a double and truncated toward
                                        // zero, so "512.7" becomes 512. A non-numeric size throws
                                        // NumberFormatException, caught below as code 3.
                                        listSizes.add((int) Double.parseDouble(size));
                                    }
                                }
                                // When no listed file had a size, an error is posted instead of an
                                // empty list dialog.
                                if (names.size() > 0)
                                {
                                    // The last argument 0 marks a list built from sizew.php; the
                                    // sizej.php branch passes 1.
                                    SettingsFragment.activity.runOnUiThread(new MapListDialogRunnable(this, names, listSizes, 0));
                                } else
                                {
                                    // SizeErrorTask codes: 0 means no name had a size, 1 means the
                                    // sizes reply split to nothing, 2 means the names reply split
                                    // to nothing, and 3 means an exception.
                                    SettingsFragment.activity.runOnUiThread(new SizeErrorTask(this, 0));
                                }
                            } else
                            {
                                SettingsFragment.activity.runOnUiThread(new SizeErrorTask(this, 1));
                            }

                        } else
                        {
                            SettingsFragment.activity.runOnUiThread(new SizeErrorTask(this, 2));
                        }
                    } catch (Exception ex)
                    {
                        // Bad URLs, timeouts, HTTP error statuses from getInputStream and bad
                        // numbers from either request all end here.
                        System.gc();
                        SettingsFragment.activity.runOnUiThread(new SizeErrorTask(this, 3));
                    } finally
                    {
                        if (http != null)
                        {
                            http.disconnect();
                        }
                    }
                }
            }
            break;

            case 2:
            {
                // Kind 2 repeats downloadMap step for step; a change to one download path likely
                // needs the same change in the other.
                DialogClickRouter holder = (DialogClickRouter) this.holder;
                int index = this.index;
                // owner is the list dialog built by a listing task. owner.task.holder is the
                // ServerChoiceListener whose settings that listing filled in, so host, path and
                // serverIndex below belong to the server the list came from.
                MapListDialogRunnable owner = (MapListDialogRunnable) holder.action;

                // free storage must exceed the map size plus a margin
                long limit = SettingsFragment.availableSpaceMb(((ServerChoiceListener) owner.task.holder).settings.serverIndex);
                // Download goes ahead only when the free space limit exceeds the map size plus
                // 1024, in whatever unit availableSpaceMb and the size list share; a size of 500
                // needs a limit of at least 1525.
                if (limit > (owner.sizes.get(index) + 1024))
                {
                    // Host and path are read from the shared settings when this runs, so a listing
                    // run in between would redirect the download.
                    String mapHost = ((ServerChoiceListener) owner.task.holder).settings.host;

                    Uri.Builder builder = new Uri.Builder();
                    builder.scheme("https");
                    builder.encodedAuthority(mapHost);
                    String mapPath = ((ServerChoiceListener) owner.task.holder).settings.path;
                    String mapName = owner.names.get(index);
                    builder.path(mapPath + mapName + "/check.php");
                    builder.appendQueryParameter("file", ((ServerChoiceListener) owner.task.holder).fileName);
                    String shortURL = builder.toString();
                    shortURL = ServiceHosts.url(SettingsFragment.activity, shortURL);

                    HttpURLConnection http = null;
                    try
                    {
                        // Failures from here on, including timeouts and enqueue, become
                        // DownloadErrorDialog code 1. Casts made before the try are not covered.
                        URL url = new URL(shortURL);
                        http = (HttpURLConnection) url.openConnection();
                        http.setConnectTimeout(45000);
                        http.setReadTimeout(45000);

                        // 接続
                        InputStream input = http.getInputStream();
                        BufferedReader buffer = new BufferedReader(new InputStreamReader(input));
                        StringBuilder b = new StringBuilder();
                        String line = buffer.readLine();
                        while (line != null)
                        {
                            b.append(line);
                            line = buffer.readLine();
                        }

                        // 解放
                        buffer.close();
                        input.close();
                        ((ServerChoiceListener) owner.task.holder).settings.response = b.toString();

                        // Any non-empty reply from check.php lets the download go ahead; its text
                        // is stored in settings.response and is not otherwise inspected here.
                        if (((ServerChoiceListener) owner.task.holder).settings.response.length() > 0)
                        {
                            HoldAloftSearchActivity.prepareDownload();

                            String httpURI = "https://" + ((ServerChoiceListener) owner.task.holder).settings.host + ((ServerChoiceListener) owner.task.holder).settings.path + owner.names.get(index) + "/" + ((ServerChoiceListener) owner.task.holder).fileName;
                            httpURI = ServiceHosts.url(SettingsFragment.activity, httpURI);
                            DownloadManager manager = (DownloadManager) SettingsFragment.activity.getSystemService(Activity.DOWNLOAD_SERVICE);
                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(httpURI));
                            request.setTitle("Downloading a map");
                            // The download is left out of the Downloads list and shows no
                            // notification, so progress reaches the user only through the progress
                            // classes.
                            request.setVisibleInDownloadsUi(false);
                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

                            // This branch differs from downloadMap only in writing to
                            // the Japan temp file and passing 1 to the progress classes.
                            request.setDestinationUri(Uri.fromFile(((ServerChoiceListener) owner.task.holder).settings.japanTmpFile));

                            // enqueue returns at once with the id that both progress classes use
                            // to query this download.
                            final long downloadId = manager.enqueue(request);

                            // A new Timer is made for each download, and its background thread
                            // runs the polling task apart from the UI thread.
                            final Timer myTimer = new Timer();
                            SettingsFragment.activity.runOnUiThread(new DownloadProgressRunnable(1, downloadId, manager, this, myTimer));

                            // The first poll runs with no delay and later ones every 5000 ms. The
                            // task is handed its own Timer.
                            myTimer.schedule(new DownloadProgressTask(1, downloadId, manager, this, myTimer), 0, 5000L);
                        } else
                        {
                            // DownloadErrorDialog codes here: 0 for an empty check reply, 1 for an
                            // exception and 2 for too little free space.
                            SettingsFragment.activity.runOnUiThread(new DownloadErrorDialog(this, 0));
                        }
                    } catch (Exception ex)
                    {
                        System.gc();
                        SettingsFragment.activity.runOnUiThread(new DownloadErrorDialog(this, 1));
                    } finally
                    {
                        if (http != null)
                        {
                            http.disconnect();
                        }
                    }
                } else
                {
                    SettingsFragment.activity.runOnUiThread(new DownloadErrorDialog(this, 2));
                }
            }
            break;

            default:
            {
                // This branch is the same listing flow as kind 1, except that sizes come from
                // sizej.php and the list dialog gets the value 1.
                ServerChoiceListener holder = (ServerChoiceListener) this.holder;
                int index = this.index;

                // This host table repeats kind 1's, so a server change must be made in both
                // switches.
                holder.settings.path = "/";
                switch (index)
                {
                    case 0:
                        holder.settings.host = "map2.tiles.example";
                        break;

                    case 1:
                        holder.settings.host = "map3.tiles.example";
                        break;

                    case 2:
                        holder.settings.host = "mirror.tiles.example";
                        break;

                    case 3:
                        holder.settings.host = "map4.tiles.example:10443";
                        holder.settings.path = "/map/";
                        break;

                    case 4:
                        holder.settings.host = "testmap.tiles.example";
                        break;
                }

                if (holder.settings.host != null)
                {
                    Uri.Builder builder = new Uri.Builder();
                    builder.scheme("https");
                    builder.encodedAuthority(holder.settings.host);
                    builder.path(holder.settings.path + "list.php");
                    String urlString = builder.toString();
                    urlString = ServiceHosts.url(SettingsFragment.activity, urlString);

                    HttpURLConnection http = null;
                    try
                    {
                        URL url = new URL(urlString);
                        http = (HttpURLConnection) url.openConnection();
                        http.setConnectTimeout(45000);
                        http.setReadTimeout(45000);

                        // 接続
                        InputStream input = http.getInputStream();
                        BufferedReader buffer = new BufferedReader(new InputStreamReader(input));
                        StringBuilder b = new StringBuilder();
                        String line = buffer.readLine();

                        while (line != null)
                        {
                            b.append(line);
                            line = buffer.readLine();
                        }

                        // 解放
                        buffer.close();
                        input.close();
                        String response = b.toString();

                        String[] fileNames = response.split(",");
                        int length = fileNames.length;

                        if (length > 0)
                        {
                            builder = new Uri.Builder();
                            builder.scheme("https");
                            builder.encodedAuthority(holder.settings.host);
                            // sizej.php replaces kind 1's sizew.php. The name=size parsing that
                            // follows is the same.
                            builder.path(holder.settings.path + "sizej.php");
                            urlString = builder.toString();
                            urlString = ServiceHosts.url(SettingsFragment.activity, urlString);

                            url = new URL(urlString);
                            http.disconnect();
                            http = (HttpURLConnection) url.openConnection();
                            http.setConnectTimeout(45000);
                            http.setReadTimeout(45000);

                            // 接続
                            input = http.getInputStream();
                            buffer = new BufferedReader(new InputStreamReader(input));
                            b = new StringBuilder();
                            line = buffer.readLine();

                            while (line != null)
                            {
                                b.append(line);
                                line = buffer.readLine();
                            }

                            // 解放
                            buffer.close();
                            input.close();
                            response = b.toString();

                            String[] sizes = response.split(",");
                            int lengthSizes = sizes.length;

                            if (lengthSizes > 0)
                            {
                                List<String> names = new ArrayList<>();
                                List<Integer> listSizes = new ArrayList<>();
                                for (String fileName : fileNames)
                                {
                                    boolean isInSize = false;

                                    String size = "0";

                                    String[] array;

                                    // entries have the form name=size
                                    for (String value : sizes)
                                    {
                                        array = value.split("=");
                                        if (array.length >= 2 && array[0].equals(fileName))
                                        {
                                            size = array[1];
                                            isInSize = true;
                                        }
                                    }

                                    if (isInSize)
                                    {
                                        names.add(fileName);
                                        listSizes.add((int) Double.parseDouble(size));
                                    }
                                }
                                if (names.size() > 0)
                                {
                                    // The value 1 is passed on to MapListDialogRunnable, where
                                    // kind 1 passes 0.
                                    SettingsFragment.activity.runOnUiThread(new MapListDialogRunnable(this, names, listSizes, 1));
                                } else
                                {
                                    SettingsFragment.activity.runOnUiThread(new SizeErrorTask(this, 0));
                                }
                            } else
                            {
                                SettingsFragment.activity.runOnUiThread(new SizeErrorTask(this, 1));
                            }

                        } else
                        {
                            SettingsFragment.activity.runOnUiThread(new SizeErrorTask(this, 2));
                        }
                    } catch (Exception ex)
                    {
                        System.gc();
                        SettingsFragment.activity.runOnUiThread(new SizeErrorTask(this, 3));
                    } finally
                    {
                        if (http != null)
                        {
                            http.disconnect();
                        }
                    }
                }
            }
        }
    }

    /**
     * Kind 0 download, writing to the world temp file; progress and error classes receive this task so
     * they can reach the settings through owner.task.
     */
    private void downloadMap()
    {
        DialogClickRouter holder = (DialogClickRouter) this.holder;
        int index = this.index;
        MapListDialogRunnable owner = (MapListDialogRunnable) holder.action;

        // free storage must exceed the map size plus a margin
        long limit = SettingsFragment.availableSpaceMb(((ServerChoiceListener) owner.task.holder).settings.serverIndex);
        // The free space must be strictly greater than the size plus 1024, so with a size of 500 a
        // limit of exactly 1524 still refuses.
        if (limit > (owner.sizes.get(index) + 1024))
        {
            String mapHost = ((ServerChoiceListener) owner.task.holder).settings.host;

            Uri.Builder builder = new Uri.Builder();
            builder.scheme("https");
            builder.encodedAuthority(mapHost);
            String mapPath = ((ServerChoiceListener) owner.task.holder).settings.path;
            String mapName = owner.names.get(index);
            builder.path(mapPath + mapName + "/check.php");
            // appendQueryParameter encodes the file name, unlike the download URL built below.
            builder.appendQueryParameter("file", ((ServerChoiceListener) owner.task.holder).fileName);
            String shortURL = builder.toString();
            shortURL = ServiceHosts.url(SettingsFragment.activity, shortURL);

            HttpURLConnection http = null;
            try
            {
                URL url = new URL(shortURL);
                http = (HttpURLConnection) url.openConnection();
                http.setConnectTimeout(45000);
                http.setReadTimeout(45000);

                // 接続
                InputStream input = http.getInputStream();
                BufferedReader buffer = new BufferedReader(new InputStreamReader(input));
                StringBuilder b = new StringBuilder();
                String line = buffer.readLine();
                while (line != null)
                {
                    b.append(line);
                    line = buffer.readLine();
                }

                // 解放
                buffer.close();
                input.close();
                ((ServerChoiceListener) owner.task.holder).settings.response = b.toString();

                // As in kind 2, any non-empty check reply counts as approval.
                if (((ServerChoiceListener) owner.task.holder).settings.response.length() > 0)
                {
                    HoldAloftSearchActivity.prepareDownload();

                    String httpURI = "https://" + ((ServerChoiceListener) owner.task.holder).settings.host + ((ServerChoiceListener) owner.task.holder).settings.path + owner.names.get(index) + "/" + ((ServerChoiceListener) owner.task.holder).fileName;
                    httpURI = ServiceHosts.url(SettingsFragment.activity, httpURI);
                    DownloadManager manager = (DownloadManager) SettingsFragment.activity.getSystemService(Activity.DOWNLOAD_SERVICE);
                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(httpURI));
                    request.setTitle("Downloading a map");
                    request.setVisibleInDownloadsUi(false);
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

                    // The world temp file is used here; kind 2 writes to the Japan temp file instead.
                    request.setDestinationUri(Uri.fromFile(((ServerChoiceListener) owner.task.holder).settings.worldTmpFile));

                    final long downloadId = manager.enqueue(request);

                    final Timer myTimer = new Timer();
                    SettingsFragment.activity.runOnUiThread(new DownloadProgressRunnable(0, downloadId, manager, this, myTimer));

                    // The timer polls at once and then every 5 seconds, with 0 given to the
                    // progress classes where kind 2 gives 1.
                    myTimer.schedule(new DownloadProgressTask(0, downloadId, manager, this, myTimer), 0, 5000L);
                } else
                {
                    // ErrorDialogTask codes: 0 for an empty check reply, 1 for an exception and 2
                    // for too little space, the same meanings kind 2 sends to DownloadErrorDialog.
                    SettingsFragment.activity.runOnUiThread(new ErrorDialogTask(this, 0));
                }
            } catch (Exception ex)
            {
                // Only failures inside the try end here. The casts to ServerChoiceListener and the
                // size lookup before it are outside the try and propagate out of run.
                System.gc();
                SettingsFragment.activity.runOnUiThread(new ErrorDialogTask(this, 1));
            } finally
            {
                if (http != null)
                {
                    http.disconnect();
                }
            }
        } else
        {
            // Too little space is reported as code 2 without any network request.
            SettingsFragment.activity.runOnUiThread(new ErrorDialogTask(this, 2));
        }
    }
}
