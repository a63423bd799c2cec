/*
 * Keeps one process-wide app lifecycle state in public static fields, set by lifecycle hooks
 * through markActive, markPaused and markKilled. markPaused stamps the wall-clock time, and
 * getState turns a pause older than 30 minutes into KILLED. That happens only when some caller
 * reads the state, so isActive, isInactive and printCurrentState all go through getState to apply
 * it.
 */
package org.brironor.sdk;

import org.brironor.base.lib.utils.Logger;

public class AppStateTracker {
    public enum AppState {
        ACTIVE,  // 正常运行
        PAUSED,  // 暂停（前后台切换）
        KILLED   // 进程已死
    }
    
    /**
     * Starts as KILLED, so isActive is false until markActive or markPaused runs.
     */
    public static AppState currentState = AppState.KILLED;
    /**
     * Zero means no pause time is recorded; getState and getPausedDurationSeconds skip all timing
     * while it is zero.
     */
    public static long pausedAtMillis = 0;
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, which is 1800 s in the printed threshold.
     */
    public static final long TIMEOUT_MILLIS = 30 * 60 * 1000;  // 30分钟超时
    
    /**
     * 获取当前状态。若处于 PAUSED 且超过 30 分钟，自动切换到 KILLED。
     *
     * @return 当前状态
     */
    public static AppState getState() {
        if (currentState == AppState.PAUSED && pausedAtMillis > 0) {
            // The comparison is strict: paused at t, a read at t + 1,800,000 ms still returns
            // PAUSED and a read at t + 1,800,001 ms returns KILLED.
            if (System.currentTimeMillis() - pausedAtMillis > TIMEOUT_MILLIS) {
                currentState = AppState.KILLED;
                pausedAtMillis = 0;
            }
        }
        return currentState;
    }
    
    /**
     * 判断是否处于活跃状态（ACTIVE 或 PAUSED）
     *
     * @return true表示活跃
     */
    public static boolean isActive() {
        AppState state = getState();
        return state == AppState.ACTIVE || state == AppState.PAUSED;
    }
    
    /**
     * 判断是否处于非活跃状态（KILLED）
     *
     * @return true表示非活跃
     */
    public static boolean isInactive() {
        return !isActive();
    }
    
    /**
     * 标记为已杀死状态
     */
    public static void markKilled() {
        currentState = AppState.KILLED;
        pausedAtMillis = 0;
    }
    
    /**
     * 标记为暂停状态（onPause 调用）
     */
    public static void markPaused() {
        currentState = AppState.PAUSED;
        pausedAtMillis = System.currentTimeMillis();
    }
    
    /**
     * 标记为活跃状态（onResume 调用）
     */
    public static void markActive() {
        currentState = AppState.ACTIVE;
        pausedAtMillis = 0;
    }
    
    /**
     * 获取PAUSED时的时长（秒数）
     *
     * @return PAUSED时长，若未PAUSED则返回0
     */
    public static long getPausedDurationSeconds() {
        if (currentState == AppState.PAUSED && pausedAtMillis > 0) {
            // Integer division truncates, so 2,999 ms reports 2. Unlike getState this does not
            // apply the timeout, so a stale pause keeps counting up.
            return (System.currentTimeMillis() - pausedAtMillis) / 1000;
        }
        return 0;
    }
    
    /**
     * 打印当前状态（用于调试和日志）
     */
    public static void printCurrentState() {
        AppState state = getState();
        // Runs after getState, so a pause that has just timed out has already been reset and
        // prints as 0s.
        long pausedDuration = getPausedDurationSeconds();
        Logger.info("AppStateTracker printCurrentState | State=" + state +
                ", pausedDuration=" + pausedDuration + "s" +
                ", isActive=" + isActive() +
            ", timeoutThreshold=" + (TIMEOUT_MILLIS / 1000) + "s");
    }
}
