/* Stand-in for the plug-in engine's life cycle: the host calls start() when it loads the plug-in. */
package org.platonos.pluginengine;

public abstract class PluginLifecycle {

	public abstract void start();
}
