/*
 * Checks that the HTML command interpreter passes only complete commands to the command configured
 * in its module. An injector binds a quiet logger, a module config wrapping a recording command,
 * and the interpreter, then resolves the interpreter. A command reaches the list only when execute
 * is called, so an empty list shows that nothing ran.
 */
package com.renrovo.overlay.html;

import com.renrovo.commons.binding.interfaces.ICommand;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.ProductLogger;
import com.renrovo.commons.ioc.Injector;
import com.renrovo.overlays.data.HtmlCommand;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A command that is unknown, names no video, or seeks without a time runs nothing.
 */
public class HtmlCommandInterpreterTest {

    @Test
    public void incompleteOrUnknownCommandsRunNothing() {
        // Records every command that execute receives; it is final so the anonymous command can
        // add to it.
        final List<HtmlCommand> run = new ArrayList<HtmlCommand>();
        Injector injector = new Injector();
        injector.bind(IProductLogger.class).to(new ProductLogger(false, "none")).asSingleton();
        injector.bind(ModuleHtmlConfig.class).to(new ModuleHtmlConfig(0, new ICommand() {
            @Override
            public boolean canExecute(Object parameter) {
                // Accepts any HtmlCommand, so whether a command runs depends only on the
                // interpreter's own parsing.
                return parameter instanceof HtmlCommand;
            }

            @Override
            public void execute(Object parameter) {
                run.add((HtmlCommand) parameter);
            }
        })).asSingleton();
        injector.bind(IHtmlCommandInterpreter.class).to(HtmlCommandInterpreter.class).asSingleton();
        IHtmlCommandInterpreter interpreter = injector.getInstance(IHtmlCommandInterpreter.class);

        // Play with a video but the "video_play" name, a link without a videoId, and a seek
        // without a time: none of them reaches execute.
        interpreter.doCommands("page", "video_play?videoId=match2");
        interpreter.doCommands("page", "video_link?modal=true");
        interpreter.doCommands("page", "video_link_seek_abs?videoId=match2");
        assertTrue(run.isEmpty());

        // Upper-case scheme and command name, a mixed-case key and a lower-case 't' in the time
        // are all still accepted; the time is handed on with an upper-case 'T'.
        interpreter.doCommands("page", "d3command://VIDEO_LINK_SEEK_ABS?VideoId=match2&time=2024-05-04t15:04:00");
        assertEquals(1, run.size());
        assertEquals("match2", run.get(0).videoId);
        assertEquals("2024-05-04T15:04:00", run.get(0).videoLinkPosition);
    }
}
