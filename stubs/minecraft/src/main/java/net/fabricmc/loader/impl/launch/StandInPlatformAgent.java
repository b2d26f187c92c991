// Stand-in for Fabric Loader's Mixin platform agent: hands the launcher the means to move Mixin to its DEFAULT phase.
package net.fabricmc.loader.impl.launch;

import java.util.Collection;
import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.MixinPlatformAgentAbstract;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.util.Constants;
import org.spongepowered.asm.util.IConsumer;

public class StandInPlatformAgent extends MixinPlatformAgentAbstract implements IMixinPlatformServiceAgent {
    static IConsumer<Phase> phaseConsumer;

    @Override
    public void init() {
    }

    @Override
    public String getSideName() {
        return Constants.SIDE_SERVER;
    }

    @Override
    public Collection<IContainerHandle> getMixinContainers() {
        return null;
    }

    @Override
    public void wire(Phase phase, IConsumer<Phase> phaseConsumer) {
        StandInPlatformAgent.phaseConsumer = phaseConsumer;
    }
}
