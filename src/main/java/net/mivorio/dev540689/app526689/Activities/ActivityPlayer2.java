/*
 * Player for the tracks of the third online playlist (mList2); it behaves exactly like Player.
 */
package net.mivorio.dev540689.app526689.Activities;

public class ActivityPlayer2 extends Player {
}
