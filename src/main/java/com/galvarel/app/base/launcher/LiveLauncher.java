/*
 * Opens match or live-stream screens whose activity classes are named by the application's loader
 * class factory and resolved by reflection. Each start method checks its input and builds an
 * intent through the matching createLiveDetailIntent overload. It starts that intent for a result
 * when a request code is set. The parameter object travels as the "params" extra, which is the key
 * ParamsUtil reads by default. When no class resolves, no intent is built and nothing starts, with
 * no message to the user.
 */
package com.galvarel.app.base.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.bfw.util.ToastUtils;
import com.chad.library.adapter.base.constant.BaseCommonConstant;
import com.galvarel.app.base.common.baseapp.AppContext;
import com.galvarel.app.base.launcher.entity.LiveParams;
import com.galvarel.app.base.launcher.entity.MatchLiveParams;

public class LiveLauncher {

    public static void toMatchLiveActivity(Context context, MatchLiveParams param) {
        if (context == null || param == null) {
            return;
        }

        // A match id of 0 counts as missing and stops with a toast before any class lookup.
        if (param.getMatchId() == 0) {
            ToastUtils.showToast(BaseCommonConstant.Anchor_Id_Is_Null);
            return;
        }

        Intent intent = createLiveDetailIntent(context, param);
        if (intent != null) {
            // startActivityForResult needs an Activity. Other contexts must add
            // FLAG_ACTIVITY_NEW_TASK to start an activity, and on that path a request code is
            // ignored.
            if (context instanceof Activity) {
                if (param.getRequestCode() != 0) {
                    ((Activity) context).startActivityForResult(intent, param.getRequestCode());
                } else {
                    context.startActivity(intent);
                }
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    public static Intent createLiveDetailIntent(Context context, MatchLiveParams param) {
        if (context == null || param == null) {
            return null;
        }

        Class<?> destinationClass = null;
        // The sport type picks the factory entry: 1, 2, 5, 3, 6, 7, 8 and 9 each map to their own
        // activity. Any other value leaves the class null, and the method returns null.
        if (param.getSportType() == 1) {
            destinationClass = getDestinationClass(AppContext.getBaseApplication().getLoaderClassFactory().loadFootballMatchActivity());
        } else if (param.getSportType() == 2) {
            destinationClass = getDestinationClass(AppContext.getBaseApplication().getLoaderClassFactory().loadBasketballMatchActivity());
        } else if (param.getSportType() == 5) {
            destinationClass = getDestinationClass(AppContext.getBaseApplication().getLoaderClassFactory().loadTennisballMatchActivity());
        } else if (param.getSportType() == 3) {
            destinationClass = getDestinationClass(AppContext.getBaseApplication().getLoaderClassFactory().loadBaseballMatchActivity());
        } else if (param.getSportType() == 6) {
            destinationClass = getDestinationClass(AppContext.getBaseApplication().getLoaderClassFactory().loadDotaDetailActivity());
        } else if (param.getSportType() == 7) {
            destinationClass = getDestinationClass(AppContext.getBaseApplication().getLoaderClassFactory().loadLolDetailActivity());
        } else if (param.getSportType() == 8) {
            destinationClass = getDestinationClass(AppContext.getBaseApplication().getLoaderClassFactory().loadCsDetailActivity());
        } else if (param.getSportType() == 9) {
            destinationClass = getDestinationClass(AppContext.getBaseApplication().getLoaderClassFactory().loadKogDetailActivity());
        }
        if (destinationClass != null) {
            Intent intent = new Intent(context, destinationClass);
            intent.putExtra("params", param);
            // Caller-supplied intent flags are added on top of any flags the start method adds
            // later, such as FLAG_ACTIVITY_NEW_TASK.
            if (param.getFlag() != 0) {
                intent.addFlags(param.getFlag());
            }
            return intent;
        }

        return null;
    }

    public static void toLiveActivity(Context context, LiveParams param) {
        if (context == null || param == null) {
            return;
        }

        // Unlike the match path, a live stream needs a non-empty anchor id.
        if (TextUtils.isEmpty(param.getAnchorId())) {
            ToastUtils.showToast(BaseCommonConstant.Anchor_Id_Is_Null);
            return;
        }

        Intent intent = createLiveDetailIntent(context, param);
        if (intent != null) {
            if (context instanceof Activity) {
                if (param.getRequestCode() != 0) {
                    ((Activity) context).startActivityForResult(intent, param.getRequestCode());
                } else {
                    context.startActivity(intent);
                }
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Starting through the fragment sends the result back to the fragment. If the fragment is not
     * attached, getActivity gives null, no intent is built and nothing happens.
     */
    public static void toLiveActivity(Fragment fragment, LiveParams param) {
        if (fragment == null || param == null) {
            return;
        }

        if (TextUtils.isEmpty(param.getAnchorId())) {
            ToastUtils.showToast(BaseCommonConstant.Anchor_Id_Is_Null);
            return;
        }
        Intent intent = createLiveDetailIntent(fragment.getActivity(), param);
        if (intent != null) {
            if (param.getRequestCode() != 0) {
                fragment.startActivityForResult(intent, param.getRequestCode());
            } else {
                fragment.startActivity(intent);
            }
        }
    }

    public static Intent createLiveDetailIntent(Context context, LiveParams param) {
        if (context == null || param == null) {
            return null;
        }

        Class<?> destinationClass = null;
        // Every LiveParams goes to the same activity class, whatever its other fields hold.
        destinationClass = getDestinationClass(AppContext.getBaseApplication().getLoaderClassFactory().loadPCLiveActivity());
        if (destinationClass != null) {
            Intent intent = new Intent(context, destinationClass);
            intent.putExtra("params", param);
            if (param.getFlag() != 0) {
                intent.addFlags(param.getFlag());
            }
            return intent;
        }

        return null;
    }

    /**
     * Any failure, including a missing class or a null name, is printed and turned into null,
     * which callers treat as having no destination.
     */
    private static Class<?> getDestinationClass(String classStr) {
        Class<?> destinationClass = null;
        try {
            destinationClass = Class.forName(classStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return destinationClass;
    }
}
