/*
 * Holds an ordered list of UseCaseConfigProvider entries and hands out collectors that take a
 * snapshot of it. A collector copies the providers once, when it is created. Each of its four
 * getters then walks that copy in order, calls one config getter on every provider and keeps only
 * the non-null results. So the four lists can differ in length, and their indices need not line
 * up.
 */
package library;

import androidx.camera.core.impl.g;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CaptureStageList extends AbstractCaptureList<UseCaseConfigProvider> {

    public CaptureStageList(UseCaseConfigProvider... captures) {
        // With no arguments the list starts empty, which is how create() builds one.
        addAll(Arrays.asList(captures));
    }

    public static  CaptureStageList create() {
        return new CaptureStageList();
    }

    @Override
    public AbstractCaptureList<UseCaseConfigProvider> clone() {
        // Builds a new instance through create() instead of super.clone(), then adds every entry
        // from getAll().
        CaptureStageList captureStages = CaptureStageList.create();
        captureStages.addAll(getAll());
        return captureStages;
    }

    public CaptureStageCollector createCollector() {
        return new CaptureStageCollector(getAll());
    }

    public static final class CaptureStageCollector {

        private final List<UseCaseConfigProvider> items = new ArrayList<>();

        CaptureStageCollector(List<UseCaseConfigProvider> captures) {
            // Copies the providers one by one into its own list, so providers added to the source
            // after this point are not seen.
            for (UseCaseConfigProvider provider : captures) {
                items.add(provider);
            }
        }

        public List<g> getFirstOutputs() {
            List<g> configs = new ArrayList<>();
            for (UseCaseConfigProvider capture : items) {
                g imageConfig = capture.getDefaultConfig();
                // Example: a provider A with a default config and a provider B without one give a
                // one-element list holding A's config; with no providers the result is empty.
                if (imageConfig != null) {
                    configs.add(imageConfig);
                }
            }
            return configs;
        }

        public List<g> getSecondOutputs() {
            List<g> configs = new ArrayList<>();
            for (UseCaseConfigProvider capture : items) {
                g metaConfig = capture.getExtendedConfig();
                if (metaConfig != null) {
                    configs.add(metaConfig);
                }
            }
            return configs;
        }

        public List<g> getThirdOutputs() {
            List<g> configs = new ArrayList<>();
            for (UseCaseConfigProvider capture : items) {
                g analysisConfig = capture.getAnalysisConfig();
                if (analysisConfig != null) {
                    configs.add(analysisConfig);
                }
            }
            return configs;
        }

        public List<g> getFourthOutputs() {
            List<g> configs = new ArrayList<>();
            for (UseCaseConfigProvider capture : items) {
                g imageConfig = capture.getVideoConfig();
                if (imageConfig != null) {
                    configs.add(imageConfig);
                }
            }
            return configs;
        }
    }
}
