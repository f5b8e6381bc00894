package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import net.minecraft.class_310;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.injection.ModifyArg;

/** Stand-in for the game's start, with Fabric Loader and Mod Menu, and no more: reads fabric.mod.json
 *  from the class path, opens the modmenu entrypoint's config screen and prints it, then passes a
 *  trim's light through the @ModifyArg handler of each mixin the mixins files name, as the renderer would. */
public final class GameStart {
    /** Block light 7, sky light 12: a trim in daylight shade. */
    private static final int TRIM_LIGHT = (12 << 20) | (7 << 4);

    public static void main(String[] args) throws Exception {
        // Mod Menu passes its mod list as the parent; here the parent is null.
        openConfigScreen(null);
        System.out.println(class_310.method_1551().field_1755);
        for (JsonElement file : json("fabric.mod.json").getAsJsonArray("mixins")) {
            JsonObject mixins = json(file.getAsString());
            for (JsonElement name : mixins.getAsJsonArray("client")) {
                Class<?> mixin = Class.forName(mixins.get("package").getAsString() + "." + name.getAsString());
                for (Method handler : mixin.getDeclaredMethods()) {
                    if (!handler.isAnnotationPresent(ModifyArg.class)) continue;
                    handler.setAccessible(true);
                    // The handler gets only the light as its argument, on a new mixin instance,
                    // instead of being run inside the renderer.
                    Object light = handler.invoke(mixin.getDeclaredConstructor().newInstance(), TRIM_LIGHT);
                    System.out.printf("%s: trim light 0x%06X -> 0x%06X%n", name.getAsString(), TRIM_LIGHT, light);
                }
            }
        }
    }

    /** What Mod Menu does: the modmenu entrypoint opens its config screen over the parent. */
    public static void openConfigScreen(class_437 parent) throws Exception {
        JsonElement entrypoint = json("fabric.mod.json").getAsJsonObject("entrypoints").getAsJsonArray("modmenu").get(0);
        ModMenuApi api = (ModMenuApi) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance();
        class_310.method_1551().method_1507(api.getModConfigScreenFactory().create(parent));
    }

    private static JsonObject json(String resource) throws Exception {
        try (InputStream in = GameStart.class.getClassLoader().getResourceAsStream(resource)) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
