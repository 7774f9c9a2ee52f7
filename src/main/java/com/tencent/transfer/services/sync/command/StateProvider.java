/*
 * Lets callers read a procedure's current context and command.
 */
package com.tencent.transfer.services.sync.command;

public abstract interface StateProvider
{
  public abstract Procedure.ProcedureContext getState();

  public abstract Commands.Command getCommand();
}
