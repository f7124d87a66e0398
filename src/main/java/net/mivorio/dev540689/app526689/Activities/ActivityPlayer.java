/*
 * Player for the tracks of the first online playlist (mList); it behaves exactly like Player.
 */
package net.mivorio.dev540689.app526689.Activities;

public class ActivityPlayer extends Player {
}
