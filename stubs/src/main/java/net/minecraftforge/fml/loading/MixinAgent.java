// Stand-in for Forge's mixin launch (not Forge code): a java agent that boots the real Mixin library and
// weaves the configs named in its argument (comma-separated) into classes as they load, on the CLIENT side.
package net.minecraftforge.fml.loading;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent {
    private MixinAgent() {}

    public static void premain(String args, Instrumentation inst) {
        MixinBootstrap.init();
        MixinAgentService service = (MixinAgentService) MixinService.getService();
        service.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (String config : (args == null ? "" : args).split(",")) {
            if (!config.isBlank()) Mixins.addConfiguration(config.trim());
        }
        IMixinTransformer transformer = service.transformerFactory.createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || name.startsWith("org/spongepowered/")
                        || name.startsWith("org/objectweb/asm/") || name.startsWith("net/minecraftforge/fml/loading/MixinAgent")) {
                    return null;
                }
                String dotted = name.replace('/', '.');
                service.seen.add(dotted);
                try {
                    byte[] woven = transformer.transformClassBytes(dotted, dotted, bytes);
                    return woven == bytes ? null : woven;
                } catch (Throwable t) {
                    // The JVM swallows a transformer's exception and loads the class unwoven (an empty array too
                    // counts as "unchanged"): report it and return bytes that cannot be defined, so the class
                    // fails to load (ClassFormatError "Truncated class file") and the run fails.
                    System.err.println("[MixinAgent] weaving " + dotted + " failed, refusing to load it:");
                    t.printStackTrace();
                    return new byte[] {0};
                }
            }
        });
    }
}
