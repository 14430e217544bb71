/*
 * Empty abstract base type with no members, so subclasses inherit nothing beyond Object.
 */
package com.albelix.v2.sessions.actions;

public abstract class SessionActionBase {}
