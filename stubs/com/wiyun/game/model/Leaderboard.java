/*
 * Stand-in for the WiGame platform's leaderboard record (see WiGame); nothing reads its members.
 */
package com.wiyun.game.model;

public class Leaderboard {
}
