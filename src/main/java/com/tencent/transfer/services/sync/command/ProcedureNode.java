/*
 * Pairs a Procedure with the command to run next: getState runs that command through the procedure
 * on each call, and setStep lets one node be reused for successive commands.
 */
package com.tencent.transfer.services.sync.command;

public final class ProcedureNode implements StateProvider {

    private Procedure procedure = null;

    private Commands.Command step = Commands.Command.CMD_PROCEDURE_START;

    public ProcedureNode(final Procedure procedure,
            final Commands.Command command) {
        this.procedure = procedure;
        this.step = command;
    }

    public final void setStep(final Commands.Command step) {
        this.step = step;
    }

    @Override
    public final Procedure.ProcedureContext getState() {

        // The procedure is run again on every call; no context is cached.
        Procedure.ProcedureContext context = procedure.handle(step);

        return context;
    }

    @Override
    public final Commands.Command getCommand() {
        return step;
    }
}
