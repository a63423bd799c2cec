/*
 * Extracts the app's main OBB expansion archive from external storage into the Cocos2d-x writable
 * path and reports the outcome to Lua. checkMainVersionUpdate unpacks only the archive's manifest
 * and tells Lua through "obb_copy_main_end" whether the packaged version is newer.
 * unzipAndCopyMain then makes three filtered extraction passes over the same archive: general
 * resources, then the manifest and .version2 files staged in res2, then theme folders in a
 * temporary res_themes directory. It writes the marker file res2/main.<versionCode>.json, and a
 * non-empty marker makes both entry points skip extraction. Results reach Lua through
 * notifyUnzipSuccess or notifyUnzipFail, which share an AtomicBoolean so that only the first
 * result of a run is sent.
 */
package org.brironor.support.lib.module;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.brironor.base.lib.run.DelayedTask;
import org.brironor.base.lib.utils.BaseThreadHelper;
import org.brironor.base.lib.utils.DeviceInfo;
import org.brironor.base.lib.utils.FileCopyHelper;
import org.brironor.base.lib.utils.Logger;
import org.brironor.base.lib.utils.ZipExtractor;
import org.json.JSONObject;

public class ObbManager {

    /**
     * Runs the version check on the caller's thread and answers Lua with an "obb_copy_main_end"
     * message.
     */
    public static void didCopyMainFile(String curVersion) {
        checkMainVersionUpdate(curVersion);
    }

    /**
     * Runs extraction on the caller's thread. The caller supplies the report flag, so its own
     * error handling and the extraction share one once-only result.
     */
    public static void copyMainFile(String version, AtomicBoolean markReported) {
        unzipAndCopyMain(version, markReported);
    }

    /**
     * Each background run gets a fresh flag. Any Throwable that escapes extraction becomes a
     * failure report, unless a result was already sent. An error while scheduling the task is only
     * printed, and Lua gets no message.
     */
    public static void copyMainFileInBackground(final String version) {
        try {
            BaseThreadHelper.runInWorkThreadPool(new DelayedTask(new Runnable() {
                @Override
                public void run() {
                    AtomicBoolean markReported = new AtomicBoolean(false);
                    try {
                        unzipAndCopyMain(version, markReported);
                    }catch (Throwable e) {
                        Logger.error("| obb copyMainFile uncaught: " + e);
                        // Failure detail is "uncaught_exception:<simple class name>:<message>",
                        // with an empty message part when the exception has none, for example
                        // "uncaught_exception:IOException:".
                        notifyUnzipFail("uncaught_exception:" + e.getClass().getSimpleName() + ":" + (e.getMessage() != null ? e.getMessage() : ""), markReported);
                    }
                };
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * Lets outside code report a failure through the same once-only flag used by extraction.
     */
    public static void failUnzip(String message, AtomicBoolean markReported){
        notifyUnzipFail(message, markReported);
    }

    /**
     * On any Throwable the catch sends "0", so a crash in the check still produces an
     * "obb_copy_main_end" message.
     */
    public static void didCopyMainFileInBackground(final String curVersion) {
        BaseThreadHelper.runInWorkThreadPool(new DelayedTask(new Runnable() {
            @Override
            public void run() {
                try {
                    checkMainVersionUpdate(curVersion);
                }catch (Throwable e) {
                    Logger.error("| obb didCopyMainFile uncaught: " + e);
                    LuaInvoke.doInvokeMessageToLua("obb_copy_main_end", "0");
                }
            }
        }));
    }

    /**
     * Returns 0 for null, empty or non-numeric text and trims surrounding spaces. For example " 12
     * " gives 12, "1a" gives 0, and "-3" gives -3.
     */
    public static int parseVersionCode(String version) {
        if (version == null || version.isEmpty()) return 0;
        try { return Integer.parseInt(version.trim()); } catch (NumberFormatException e) { return 0; }
    }

    public static String getMainObbPath(Context activity, int version) {
        return resolveObbPath(activity, version, "main.");
    }

    public static String getPatchObbPath(Context activity, int version) {
        return resolveObbPath(activity, version, "patch.");
    }

    /**
     * Builds <external storage>/Android/obb/<package>/<prefix><version>.<package>.obb. For prefix
     * "main.", version 12 and package p.q, the name is main.12.p.q.obb. The path is returned only
     * when the folder exists, the version is positive and the path is a regular file; otherwise
     * the result is "", which callers test as "missing".
     */
    public static String resolveObbPath(Context activity, int version, String prefix) {
        String pn = activity.getPackageName();
        File m = Environment.getExternalStorageDirectory();
        File wPath = new File(m, "/Android/obb/" + pn);

        if (wPath.exists() && version > 0) {
            String obbPath = wPath + File.separator + prefix + version + "." + pn + ".obb";
            File f = new File(obbPath);
            if (f.isFile()) {
                return obbPath;
            }
        }
        return "";
    }

    public static void cleanMainObbs(final Context appContext) {
        cleanObbFiles(appContext, "main.");
    }

    public static void cleanPatchObbs(final Context appContext) {
        cleanObbFiles(appContext, "patch.");
    }

    /**
     * On a worker thread, deletes each entry in the package's OBB folder whose name ends in ".obb"
     * and contains the prefix. The one entry named for the installed version code, read from
     * Cocos2dxActivity's context, is kept.
     */
    public static void cleanObbFiles(final Context appContext, final String prefix) {
        BaseThreadHelper.runInWorkThreadPool(new DelayedTask(new Runnable() {
            @Override
            public void run() {
                String pn = appContext.getPackageName();
                File m = Environment.getExternalStorageDirectory();
                File wPath = new File(m, "/Android/obb/" + pn);
                if (!wPath.exists()) {
                    return;
                }
                int version = DeviceInfo.getVersionCode(Cocos2dxActivity.getContext());
                // Without a positive version code the keep-name cannot be built, so nothing is
                // deleted.
                if (version <= 0) {
                    return;
                }
                
                String keepFileName = prefix + version + "." + pn + ".obb";
                
                if (!wPath.isDirectory()) {
                    return;
                }

                File[] files = wPath.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File file) {

                        // The match uses contains, not startsWith, so the prefix may appear
                        // anywhere in the name.
                        return file.getName().endsWith(".obb") && file.getName().contains(prefix);
                    }
                });
                if (files == null) {
                    return;
                }

                for (File fileInfo : files) {
                    if(fileInfo.getAbsolutePath().endsWith(keepFileName)) {
                        // 跳过要保留的文件
                        continue;
                    }
                    // An entry with an .obb name that is a directory is removed recursively.
                    if (fileInfo.isDirectory()) {
                        // 删除文件夹
                        FileCopyHelper.deleteDirectory(fileInfo.getAbsolutePath());
                    } else {
                        // 删除文件
                        fileInfo.delete();
                    }
                }
            }
        }));
    }

    /**
     * Compares dot-separated versions segment by segment as integers and returns -1, 0 or 1. Null
     * counts as "", missing segments count as 0, and non-numeric segments count as 0. For example
     * "1.2.10" vs "1.2.9" gives 1 at the third segment, "1.2" vs "1.2.0" gives 0, and "1.a" equals
     * "1.0".
     */
    public static int compareVersions(String current, String newVer) {
        if (current == null) {
            current = "";
        }
        if (newVer == null) {
            newVer = "";
        }
        String[] cArr = current.split("\\.");
        String[] nArr = newVer.split("\\.");
        int maxLen = Math.max(cArr.length, nArr.length);
        for (int i = 0; i < maxLen; i++) {
            int c = i < cArr.length ? parseVersionCode(cArr[i]) : 0;
            int n = i < nArr.length ? parseVersionCode(nArr[i]) : 0;
            int cmp = Integer.compare(c, n);
            if (cmp != 0) {
                return cmp;
            }
        }
        return 0;
    }

    /**
     * fileInfo is one theme folder from the temporary extraction, and its manifest must sit at the
     * sibling local_manifest/<name>/project.manifest. The folder and manifest are copied into
     * <writable>/res/themeResources when no installed manifest exists. They are also copied when
     * the packaged "version" is strictly newer by compareVersions.
     */
    public static void checkAndCopyThemeRes(File fileInfo,final String wPathReal){
        if (!fileInfo.exists()) {
            return;
        }
        String fileName = fileInfo.getName();
        File themeLocalMf = new File(fileInfo.getParentFile(),
                "local_manifest/" + fileName + "/project.manifest");
        if (!themeLocalMf.exists()) {
            return;
        }

        File outThemePathMf = new File(wPathReal + "res/themeResources/local_manifest/"
                + fileName + "/project.manifest");
        if (outThemePathMf.exists()) {
            String sigTLocalStr = FileCopyHelper.readText(themeLocalMf);
            String sigTLocalVer = null;
            try {
                sigTLocalVer = new JSONObject(sigTLocalStr).optString("version");
            } catch (Exception e) {
            }
            // A missing manifest file, bad JSON or absent "version" field on either side ends the
            // check with no copy.
            if (TextUtils.isEmpty(sigTLocalVer)) {
                return;
            }
            String sigTOutStr = FileCopyHelper.readText(outThemePathMf);
            String sigTOutVer = "";
            try {
                sigTOutVer = new JSONObject(sigTOutStr).optString("version");
            } catch (Exception e) {
            }
            if (TextUtils.isEmpty(sigTOutVer)) {
                return;
            }
            // Equal or older packaged versions leave the installed theme untouched.
            int compareRes = compareVersions(sigTLocalVer, sigTOutVer);
            if (compareRes > 0) {
                String resP = wPathReal + "res/themeResources/" + fileName;
                File sigTDir = new File(resP);
                if (!sigTDir.exists()) {
                    sigTDir.mkdirs();
                }
                FileCopyHelper.copyDirectory(fileInfo.getAbsolutePath(), resP);
                // The manifest is written after the theme files, so the next comparison sees the
                // new version.
                FileCopyHelper.copyFile(themeLocalMf.getAbsolutePath(), outThemePathMf.getAbsolutePath());
            }
        } else {
            // No installed manifest for this theme, so it is copied without a version check.
            String resP = wPathReal + "res/themeResources/" + fileName;
            File sigTDir = new File(resP);
            if (!sigTDir.exists()) {
                sigTDir.mkdirs();
            }
            FileCopyHelper.copyDirectory(fileInfo.getAbsolutePath(), resP);
            FileCopyHelper.copyFile(themeLocalMf.getAbsolutePath(), outThemePathMf.getAbsolutePath());
        }
    }

    /**
     * Reports success or failure once through markReported. The version argument is used only as
     * marker content; the archive and marker are chosen by the installed version code.
     */
    public static void unzipAndCopyMain(String version, AtomicBoolean markReported) {
        String wPathReal = Cocos2dxHelper.getCocos2dxWritablePath();

        int ver = DeviceInfo.getVersionCode(Cocos2dxActivity.getContext());

        // 解压完成的标志文件
        String jFileStr = wPathReal + "res2/main." + ver + ".json";
        final File jFile = new File(jFileStr);

        Logger.info("| obb copyMainFile version\uff1a" + version);
        // 先检查 有没有初始化过obb了
        if (null != jFileStr && jFile.exists() && jFile.length() > 0) {
            // A non-empty marker for the installed version code means this archive was already
            // extracted, so success is reported at once. A new version code needs a new marker and
            // triggers extraction again.
            Logger.info("| obb \u5df2\u7ecf\u89e3\u538b\u8fc7\u4e86\uff0c\u5b58\u5728\u6807\u5fd7\u6587\u4ef6\uff1a" + jFile.getName());
            notifyUnzipSuccess(markReported);
            return;
        }

        String path = resolveObbPath(Cocos2dxActivity.getContext(), ver, "main.");

        Logger.info("| obb path\uff1a" + path);

        // resolveObbPath returns "" when the archive is absent, so a length of 1 or less counts as
        // missing.
        if (null == path || path.length() <= 1) {
            notifyUnzipFail("obb path unexist", markReported);
            return;
        }

        // Stays an error code if the extractor throws, so an exception counts as a failed pass.
        int zipRet = ZipExtractor.RESULT_ZIP_ERROR;

        try {
            // First pass writes everything straight into the writable path except the main
            // manifest, theme resources and .version2 files; the later passes handle those.
            zipRet = ZipExtractor.unzipWithFilter(path, wPathReal, new ZipExtractor.ZipEntryFilter() {
                @Override
                public boolean accept(String entryName, int version) {
                    return !entryName.endsWith("manifest/a/project.manifest")
                            && !entryName.contains("themeResources/")
                            && !entryName.endsWith(".version2");
                }
            });
        } catch (Exception e) {
            Logger.error("| obb unzip project.manifest exp: " + e);
        }

        boolean zipProjectRet = (zipRet == ZipExtractor.RESULT_UNZIPPED);

        Logger.info("| obb \u89e3\u538b\u8d44\u6e90\u7ed3\u679c\uff1a" + zipProjectRet);

        // 解压失败，删除清单文件
        if (!zipProjectRet) {
            final File sigManifest = new File(wPathReal + "res/manifest/a/project.manifest");
            if (sigManifest.exists())
                sigManifest.delete();
            notifyUnzipFail("failed to unzip resources, zipcode:" + zipRet, markReported);
            return;
        }

        // The marker's folder res2 must exist before the marker is written.
        if (!jFile.getParentFile().exists())
            jFile.getParentFile().mkdirs();

        // pa_sigle_mf is where the second pass stages the archive's manifest; pa_sigTLocalMf is
        // the local manifest the game reads.
        final File pa_sigle_mf = new File(wPathReal + "res2/res/manifest/a/project.manifest");
        final File pa_sigTLocalMf = new File(wPathReal + "res/local_manifest/a/project.manifest");

        // Deleting the staged manifest first means that, if it exists after the second pass, it
        // came from this extraction.
        if (pa_sigle_mf.exists())
            pa_sigle_mf.delete();

        // Clearing res2/res drops .version2 files left by an earlier run, so only this archive's
        // files are copied below.
        FileCopyHelper.deleteDirectory(wPathReal + "res2/res");

        zipRet = ZipExtractor.RESULT_ZIP_ERROR;

        try {
            // Second pass extracts only the main manifest and .version2 files, into res2.
            zipRet = ZipExtractor.unzipWithFilter(path, wPathReal + "res2", new ZipExtractor.ZipEntryFilter() {
                @Override
                public boolean accept(String entryName, int version) {
                    return entryName.endsWith("manifest/a/project.manifest") || entryName.endsWith(".version2");
                }
            });
        } catch (Exception e) {
            Logger.error("| obb unzip res2 exp: " + e);
        }

        // 如果解压失败，删除清单文件
        zipProjectRet = zipRet == ZipExtractor.RESULT_UNZIPPED;
        if (!zipProjectRet) {
            final File sigManifest = new File(wPathReal + "res/manifest/a/project.manifest");
            if (sigManifest.exists())
                sigManifest.delete();
        }

        // local_manifest文件 2个条件 都满足才能走到这里
        if (!zipProjectRet || !pa_sigle_mf.exists()) {
            // The staged manifest is removed on this failure path too.
            if (pa_sigle_mf.exists())
                pa_sigle_mf.delete();

            notifyUnzipFail("failed to unzip project.manifest , zipcode:" + zipRet, markReported);
            return;
        }

        // 删除旧的清单
        if (pa_sigTLocalMf.exists()) {
            pa_sigTLocalMf.delete();
            Logger.info("| obb \u5220\u9664 local_manifest/a/project.manifest\uff1a" + pa_sigTLocalMf.getAbsolutePath());
        }

        // 创建新的清单
        FileCopyHelper.copyFile(pa_sigle_mf.getAbsolutePath(), pa_sigTLocalMf.getAbsolutePath());
        // The staged copy is removed once it is installed as the local manifest.
        pa_sigle_mf.delete();

        // 把点前切换res 的 .version2 复制出来  /res
        File sigattach = new File(wPathReal + "res2/res/attach");
        // Collects every .version2 file under res2/res/attach, searched recursively.
        List<File> versionFiles = new ArrayList<>();
        collectVersionFiles(sigattach, versionFiles);

        if (versionFiles != null && !versionFiles.isEmpty()) {
            for (File file : versionFiles) {
                // Maps a staged path into the live tree. For example
                // <writable>res2/res/attach/x/a.version2 becomes
                // <writable>res/attach/x/a.version2.
                String outAttach = file.getAbsolutePath().replace("res2/res/", "res/");
                FileCopyHelper.copyFile(file.getAbsolutePath(), outAttach);
            }
        }

        try{
            // The marker holds the version argument. If that is null or empty, it holds the new
            // local manifest's "version" field. If neither yields text, an empty file is written,
            // and its zero length makes later checks treat the archive as not yet extracted. A
            // write error is only logged.
            String json = "";
            // 如果版本号为空，最后再用新的清单
            if (version == null || version.equals("")) {
                String str = FileCopyHelper.readText(pa_sigTLocalMf);
                if (str != null) {
                    JSONObject jObj = new JSONObject(str);
                    version = jObj.optString("version");
                }
            }

            if (null != version) {
                json = version;
            }

            FileCopyHelper.writeText(json, jFile);
        }catch (Exception e) {
            Logger.error("| obb save json exp: " + e);
            e.printStackTrace();
        }

        // The temporary folder is wiped and recreated so it holds only this archive's theme
        // entries; it is deleted again after the theme check.
        final String wPath = wPathReal + "res_themes";

        File da = new File(wPath);
        if(da.exists()) {
            FileCopyHelper.deleteDirectory(wPath);
        }
        if (!da.exists()) {
            da.mkdirs();
        }

        // 解压主题目录 themeResources/
        boolean success = false;
        try {
            // Third pass extracts only entries whose path contains "themeResources/".
            success = ZipExtractor.unzipWithFilter(path, wPath, new ZipExtractor.ZipEntryFilter() {
                @Override
                public boolean accept(String entryName, int version) {
                    return entryName.contains("themeResources/");
                }
            }) == ZipExtractor.RESULT_UNZIPPED;
        } catch (Exception e) {
            Logger.error("| obb unzip themeResources exp: " + e);
        }

        if (success) { // 主题补丁机制

            String themeResPath = wPath + "/res/themeResources";

            File themeResF = new File(themeResPath);
            if (themeResF.exists()) {
                // 先判断各个皮肤有没有 清单文件，没有，就不需要检查了
                File[] apks = themeResF.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        // Only children whose names start with "theme" are checked as theme
                        // folders.
                        return pathname.getName().startsWith("theme");
                    }
                });
                if (apks != null) {
                    for (File fileInfo : apks) {
                        Logger.info("| obb themeResources \u68c0\u67e5\u662f\u5426\u590d\u5236\u673a\u53f0: " + fileInfo.getName());
                        try {
                            // Each theme is wrapped separately, so an exception in one does not
                            // stop the others.
                            checkAndCopyThemeRes(fileInfo, wPathReal);
                        } catch (Exception e) {
                            Logger.info("| obb checkAndCopyThemeRes Exception " + e);
                        }
                    }
                }
            }
        }

        // Deleted whether or not the theme pass succeeded.
        FileCopyHelper.deleteDirectory(wPath);

        // Success is reported even when the theme pass fails; only the first two passes can
        // produce a failure report.
        notifyUnzipSuccess(markReported);
    }

    /**
     * Sends "obb_copy_main_end" with "1" when curVersion is null or empty. It sends "0" when the
     * marker exists, the archive is missing, or the manifest cannot be extracted or has no
     * version. Otherwise it sends compareVersions(manifestVersion, curVersion); for example,
     * manifest "1.3.0" against current "1.2.9" sends "1", and an older manifest sends "-1".
     */
    public static void checkMainVersionUpdate(String curVersion) {
        Logger.info("| obb didCopyMainFile curVersion\uff1a" + curVersion);
        if (curVersion == null || curVersion.equals("")) {
            // 没有当前版本号，返回 1 以触发obb拷贝
            LuaInvoke.doInvokeMessageToLua("obb_copy_main_end", "1");
            return;
        }

        // 先检查 有没有初始化过obb了
        String wPathReal = Cocos2dxHelper.getCocos2dxWritablePath();
        int ver = DeviceInfo.getVersionCode(Cocos2dxActivity.getContext());
        String jFileStr = wPathReal + "res2/main." + ver + ".json";
        final File jFile = new File(jFileStr);
        if (jFileStr != null && jFile.exists() && jFile.length() > 0) {
            Logger.info("| obb didCopyMainFile \u5df2\u5b8c\u6210obb\u590d\u5236 version\uff1a" + FileCopyHelper.readText(new File(jFileStr)));
            LuaInvoke.doInvokeMessageToLua("obb_copy_main_end", "0");
            return;
        }

        File parentFile = jFile.getParentFile();

        if (null != parentFile && !parentFile.exists())
            parentFile.mkdirs();

        Logger.info("| obb didCopyMainFile obb\u8fd8\u672a\u590d\u5236\u8fc7\uff0c mainVersion\uff1a" + ver);

        String path = resolveObbPath(Cocos2dxActivity.getContext(), ver, "main.");

        Logger.info("| obb didCopyMainFile \u68c0\u67e5\u5230 obbPath\uff1a" + path);

        if (null == path || path.length() <= 1) {
            Logger.info("| obb, obb\u4e0d\u5b58\u5728\uff0c\u4e0d\u7528\u590d\u5236");
            LuaInvoke.doInvokeMessageToLua("obb_copy_main_end", "0");
            return;
        }

        if (null != parentFile && !parentFile.exists())
            parentFile.mkdirs();

        // 1. 先解压 清单文件看版本
        final File pa_sigle_mf = new File(wPathReal + "res2/res/manifest/a/project.manifest");
        // Removed first, so an existing file after extraction proves this run unpacked it. The
        // staged copy stays in res2 until unzipAndCopyMain deletes it before its second pass.
        if (pa_sigle_mf.exists())
            pa_sigle_mf.delete();

        try {
            // The extractor's return code is ignored here; success is judged only by whether the
            // manifest file exists.
            ZipExtractor.unzipWithFilter(path, wPathReal + "res2", new ZipExtractor.ZipEntryFilter() {
                @Override
                public boolean accept(String entryName, int version) {
                    return entryName.endsWith("manifest/a/project.manifest");
                }
            });
        } catch (Throwable e) {
            Logger.error("| obb unzip project.manifest exp: " + e);
        }

        Logger.info("| obb didCopyMainFile project.manifest \u89e3\u538b\u7ed3\u679c\uff1a" + pa_sigle_mf.exists());

        if (pa_sigle_mf.exists()) {
            String manifestVersion = null;
            String dataString = FileCopyHelper.readText(pa_sigle_mf);
            if (null != dataString) {
                try {
                    JSONObject jObj = new JSONObject(dataString);
                    manifestVersion = jObj.optString("version");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Logger.info("| obb didCopyMainFile project version\uff1a" + manifestVersion);

            if (manifestVersion != null && !manifestVersion.equals("")) {

                Logger.info("| obb, \u5982\u679c ver " + manifestVersion +" \u6bd4 curVersion " + curVersion + " \u5927\uff0c\u5219\u590d\u5236obb");
                
                // 如果obb的版本 大于当前的版本，则执行拷贝号obb 后续流程
                LuaInvoke.doInvokeMessageToLua("obb_copy_main_end", String.valueOf(compareVersions(manifestVersion, curVersion)));

            } else {
                Logger.info("| obb, \u7248\u672c\u53f7\u672a\u53d6\u5230\uff0c\u65e0\u6cd5\u6bd4\u8f83\uff0c\u4e0d\u7528\u590d\u5236obb");
                LuaInvoke.doInvokeMessageToLua("obb_copy_main_end", "0");
            }

            return;
        }

        Logger.info("| obb, \u6e05\u5355\u6587\u4ef6\u89e3\u538b\u5931\u8d25 \u4e0d\u7528\u590d\u5236");
        LuaInvoke.doInvokeMessageToLua("obb_copy_main_end", "0");
    }

    /**
     * Walks depth-first and appends each regular file ending in ".version2", including the
     * starting path if it is such a file. A null or missing path, or a null list, adds nothing,
     * and the list is never cleared.
     */
    public static void collectVersionFiles(File dir, List<File> list) {
        if (dir == null || list == null || !dir.exists()) {
            return;
        }
        if (dir.isFile() && dir.getName().endsWith(".version2")) {
            list.add(dir);
            return;
        }
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files == null) {
                return;
            }
            for (File f : files) {
                collectVersionFiles(f, list);
            }
        }
    }

    /** 只向 Lua 回调一次结果 */
    public static void notifyUnzipSuccess(final AtomicBoolean markReported) {
        // compareAndSet lets only the first of the success and failure reports for one flag reach
        // Lua. A new AtomicBoolean starts a new once-only window.
        if (markReported.compareAndSet(false, true)) {
            LuaInvoke.doInvokeMessageToLua("obb_unzip_success", "");
        }
    }

    /**
     * The detail text is passed to Lua as the message parameter, for example "failed to unzip
     * resources, zipcode:" followed by the extractor's code.
     */
    public static void notifyUnzipFail(String detail, final AtomicBoolean markReported) {
        if (markReported.compareAndSet(false, true)) {
            LuaInvoke.doInvokeMessageToLua("obb_unzip_fail", detail);
        }
    }

}
