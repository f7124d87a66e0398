/*
 * Player for the tracks of the second online playlist (mList1); it behaves exactly like Player.
 */
package net.mivorio.dev540689.app526689.Activities;

public class ActivityPlayer1 extends Player {
}
