/*
 * Runnable base type whose subclasses share a public integer state.
 */
package task;

public abstract class BaseTask implements Runnable {

	public int state;

}
