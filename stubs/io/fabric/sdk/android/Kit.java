package io.fabric.sdk.android;

/** Stand-in for Fabric's Kit (the Fabric service can't be reached here): a module Fabric is built with. */
public abstract class Kit {
}
