/*
 * Holds an int kind and one untyped value whose type the kind selects, and each method casts value
 * to the type it expects. Kind 2 collects "key=value" strings that toString prints, kind 1 leaves
 * value null for a caller to set to an n that createComponent uses, and any other kind holds a
 * PatternConverter for matchesWhole.
 */
package app.pattern;

import com.google.firebase.inappmessaging.display.dagger.internal.a_2;
import com.google.firebase.inappmessaging.display.internal.bindingwrappers.g;
import com.google.firebase.inappmessaging.display.internal.bindingwrappers.j;
import com.google.firebase.inappmessaging.display.internal.injection.components.e_2;
import com.google.firebase.inappmessaging.display.internal.injection.modules.n;
import com.google.firebase.inappmessaging.display.internal.injection.modules.o_2;
import com.google.firebase.inappmessaging.display.internal.injection.modules.p_2;
import com.google.firebase.inappmessaging.display.internal.injection.modules.q_2;

import inject.InstanceProvider;

import phonemetadata.PhoneNumberDesc;

import java.util.ArrayList;
import java.util.regex.Matcher;

public final class MatchingHolder {
  public final int kind;
  public Object value;

  public MatchingHolder(int i) {
    this.kind = i;
    switch (i) {
      case 1:
        return;
      case 2:
        this.value = new ArrayList();
        return;
      default:
        this.value = new PatternConverter();
        return;
    }
  }

  /**
   * Kind 2 only: addEntry(5, "a") appends "a=5", so toString then prints "[a=5]".
   */
  public void addEntry(Object obj, String str) {
    ((ArrayList) this.value).add(str + "=" + obj);
  }

  /**
   * Returns a new e_2 on every call; a, b and g are assigned first because the constructors for c
   * through f take them as arguments.
   */
  public e_2 createComponent() {
    n module = (n) this.value;
    if (module != null) {
      e_2 component = new e_2();
      component.a = a_2.a(new o_2(module));
      InstanceProvider bindingProvider = a_2.a(new q_2(module));
      component.b = bindingProvider;
      p_2 moduleFactory = new p_2(module);
      component.g = moduleFactory;
      component.c = a_2.a(new g((InstanceProvider) component.a, bindingProvider, moduleFactory));
      component.d = a_2.a(new j((InstanceProvider) component.a, (InstanceProvider) component.b, (p_2) component.g));
      component.e =
          a_2.a(
              new com.google.firebase.inappmessaging.display.internal.bindingwrappers.b_2(
                  (InstanceProvider) component.a, (InstanceProvider) component.b, (p_2) component.g));
      component.f =
          a_2.a(
              new com.google.firebase.inappmessaging.display.internal.bindingwrappers.e_2(
                  (InstanceProvider) component.a, (InstanceProvider) component.b, (p_2) component.g));
      return component;
    }
    // Reached when value is still null.
    throw new IllegalStateException(n.class.getCanonicalName() + " must be set");
  }

  /**
   * Compiled patterns come from the PatternConverter's cache, so they are reused rather than
   * recompiled while they stay cached.
   */
  public boolean matchesWhole(CharSequence input, PhoneNumberDesc regex) {
    String pattern = regex.nationalNumberPattern;
    // An empty pattern always yields false without compiling anything.
    if (pattern.length() == 0) {
      return false;
    }
    Matcher m = ((PatternConverter) this.value).getPattern(pattern).matcher(input);
    // lookingAt tests only a prefix, so matches decides the result: with "\d{3}", the input "1234"
    // gives false and "123" gives true.
    if (m.lookingAt()) {
      return m.matches();
    }
    return false;
  }

  @Override
  public String toString() {
    switch (this.kind) {
      case 2:
        return ((ArrayList) this.value).toString();
      default:
        return super.toString();
    }
  }
}
